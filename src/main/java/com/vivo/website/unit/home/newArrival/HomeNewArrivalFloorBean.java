/*
 * Groups the new-arrival floor's beans; the outer class holds no data. A floor bean carries a
 * banner-or-video bean and a products bean, and its concrete subclass decides which view binder
 * draws it.
 */
package com.vivo.website.unit.home.newArrival;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.unit.home.HomeBean;

/**
 * The new arrival floor: a banner or video with two products under it. Layouts 1 and 2 show a
 * banner, 3 and 4 a video.
 */
public class HomeNewArrivalFloorBean {

    public static class NewArrivalFloorBean extends HomeBean.HomeBaseItemBean {
        public String mActivityName;
        public int mLayoutType;
        /**
         * Starts empty rather than null, though readers still fall back to an empty string in case
         * it is set to null.
         */
        public String mConfigType = "";
        public NewArrivalBannerVideoBean mNewArrivalBannerVideoBean;
        public NewArrivalProductsBean mNewArrivalProductsBean;
    }

    /**
     * Adds nothing; only its class differs, which lets the adapter route banner floors to
     * NewArrivalBannerProductViewBinder and video floors to NewArrivalVideoProductViewBinder.
     */
    public static class NewArrivalBannerProductBean extends NewArrivalFloorBean {
    }

    public static class NewArrivalVideoProductBean extends NewArrivalFloorBean {
    }

    public static class NewArrivalBannerVideoBean extends BaseBean {
        public String mImageUrl;
        public String mVideoUrl;
        public String mJumpUrl;
        public String mDescription;
        public String mBackgroundColor;
        public String mLayerColor;
        public String mHotAreaText;
        public String mHotAreaTextColor;
        public String mMoreJumpUrl;
        public String mTitle;
        public String mSubtitle;
        public String mFontColor;
        public String mButtonIconUrl;
        public String mButtonText;
        public String mButtonTextColor;
        public String mButtonColor;
    }

    public static class NewArrivalProductsBean extends BaseBean {
        public HomeBean.ProductItemBean mLeftProductItemBean;
        public HomeBean.ProductItemBean mRightProductItemBean;
    }
}
