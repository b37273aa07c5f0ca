/*
 * Data for the promotions floor. The item list is typed as BaseItemBean, and the floor's view
 * binder casts each item back to PromotionItemBean when it reports exposure.
 */
package com.vivo.website.unit.home.promotion;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;

/**
 * The promotions floor; its cards share one title line count.
 */
public class HomePromotionFloorBean extends HomeBean.HomeBaseItemBean {
    /**
     * Every element is expected to be a PromotionItemBean.
     * HomePromotionFloorViewBinder.reportExposure casts each element without checking its type.
     */
    public ArrayList<BaseItemBean> mPromotionItemBeans = new ArrayList<>();

    public static class PromotionItemBean extends BaseItemBean {
        public int mPos;
        public String mPromotionId;
        public String mPromotionTitle;
        public String mPromotionPicUrl;
        public String mPromotionLinkUrl;
        public boolean mShowBlankView;
        public boolean mOnlyOne;
        public int mTitleLineCount;
    }
}
