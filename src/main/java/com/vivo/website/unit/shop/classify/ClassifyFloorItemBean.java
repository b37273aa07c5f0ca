/*
 * Holds the fields that a category floor is built from: an id, a style, a floor type, a name, four
 * image URLs and a divider flag. The four URLs cover the light and dark themes, each before and
 * after a click. The abstract base's package-private constructor stores them as given. Both nested
 * subclasses pass all nine values through unchanged, and NestedFloorItem also keeps the list it is
 * given as its children.
 */
package com.vivo.website.unit.shop.classify;

import com.vivo.website.core.mvp.base.BaseBean;

import java.util.List;

/**
 * One floor of the Products tab's category strip: a category page of its own (NormalFloorItem) or
 * a group whose children are the pages (NestedFloorItem). mType is the tab's style: 0 text, 1 image.
 */
public abstract class ClassifyFloorItemBean extends BaseBean {
    public long mFloorId;
    public int mType;
    public int mFloorType;
    public String mFloorName;
    public String mLightBeforeClickingImageUrl;
    public String mLightAfterClickingImageUrl;
    public String mDarkBeforeClickingImageUrl;
    public String mDarkAfterClickingImageUrl;
    public boolean mHaveDivider;

    /**
     * Package-private, so only the nested subclasses and other classes in this package can build a
     * floor. Every argument is stored as passed, with no null or range check.
     */
    ClassifyFloorItemBean(long floorId, int styleType, int floorType, String floorName, String lightBefore,
                          String lightAfter, String darkBefore, String darkAfter, boolean haveDivider) {
        mFloorId = floorId;
        mType = styleType;
        mFloorType = floorType;
        mFloorName = floorName;
        mLightBeforeClickingImageUrl = lightBefore;
        mLightAfterClickingImageUrl = lightAfter;
        mDarkBeforeClickingImageUrl = darkBefore;
        mDarkAfterClickingImageUrl = darkAfter;
        mHaveDivider = haveDivider;
    }

    public static class NormalFloorItem extends ClassifyFloorItemBean {
        public NormalFloorItem(long floorId, int styleType, int floorType, String floorName, String lightBefore,
                               String lightAfter, String darkBefore, String darkAfter, boolean haveDivider) {
            super(floorId, styleType, floorType, floorName, lightBefore, lightAfter, darkBefore, darkAfter, haveDivider);
        }
    }

    public static class NestedFloorItem extends ClassifyFloorItemBean {
        /**
         * The caller's list is kept by reference, so later changes to it show here. Its element
         * type is the base class, so a child can itself be a NestedFloorItem.
         */
        public List<ClassifyFloorItemBean> mChildren;

        public NestedFloorItem(long floorId, int styleType, int floorType, String floorName, String lightBefore,
                               String lightAfter, String darkBefore, String darkAfter, boolean haveDivider,
                               List<ClassifyFloorItemBean> children) {
            super(floorId, styleType, floorType, floorName, lightBefore, lightAfter, darkBefore, darkAfter, haveDivider);
            mChildren = children;
        }
    }
}
