package com.vivo.website.unit.shop.classify;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * The Products tab's floors: mClassifyList as the strip shows them, mNormalClassifyList the pages in
 * pager order (each normal floor, and the children of each nested floor in its place).
 */
public class ClassifyBean extends BaseResponseBean {
    public String mRawData;
    public boolean mUseNewData;
    public final ArrayList<ClassifyFloorItemBean> mClassifyList = new ArrayList<>();
    public final ArrayList<ClassifyFloorItemBean> mNormalClassifyList = new ArrayList<>();

    public void setClassifyList(ArrayList<ClassifyFloorItemBean> floors) {
        mClassifyList.clear();
        mNormalClassifyList.clear();
        for (ClassifyFloorItemBean floor : floors) {
            if (floor instanceof ClassifyFloorItemBean.NormalFloorItem) {
                mClassifyList.add(floor);
                mNormalClassifyList.add(floor);
            } else if (floor instanceof ClassifyFloorItemBean.NestedFloorItem) {
                mClassifyList.add(floor);
                mNormalClassifyList.addAll(((ClassifyFloorItemBean.NestedFloorItem) floor).mChildren);
            }
        }
    }
}
