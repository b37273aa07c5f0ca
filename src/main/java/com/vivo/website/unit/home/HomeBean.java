package com.vivo.website.unit.home;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.widget.energylabel.EnergyLabelWidget;

import java.util.ArrayList;

/**
 * The home page: its floors in mList, in display order, with the response's code, message and raw
 * text.
 */
public class HomeBean extends BaseBean {
    public int mCode;
    public String mMsg;
    public String mRawData;
    public ArrayList<HomeBaseItemBean> mList = new ArrayList<>();

    /** A home page worth showing has at least one floor. */
    public boolean isDataValid() {
        return mList != null && !mList.isEmpty();
    }

    /**
     * One floor (or one item of a floor): its place on the page and its name.
     */
    public static class HomeBaseItemBean extends BaseItemBean {
        public int mFloorPosition;
        public String mFloorName;
    }

    public static class PromotionBean extends HomeBaseItemBean {

        /**
         * One promotion with its time window. The server time and the boot clock at the response
         * let the countdown follow server time.
         */
        public static class PromotionItemBean extends HomeBaseItemBean {
            public int mPos;
            public String mPromotionId;
            public String mPromotionTitle;
            public String mPromotionPicUrl;
            public String mPromotionLinkUrl;
            public long mPromotionFromTime;
            public long mPromotionEndTime;
            public long mPromotionServerTime;
            public long mResponseBootDuration;
            public boolean mShowBlankView;
            public boolean mShowBottomBlankView;
        }
    }

    /**
     * The "more" item at the end of a floor's row.
     */
    public static class MoreBean extends HomeBaseItemBean {
        public boolean mShowDividerLine;
    }

    /**
     * A product card: names, selling point, price with its prefix, picture, link, colours, corner
     * label and energy label.
     */
    public static class ProductItemBean extends BaseItemBean {
        public int mSpuId;
        public int mSkuId;
        public String mShortName;
        public String mProductNameColor;
        public String mSellerPoint;
        public String mSellerPointColor;
        public String mStartPriceText;
        public String mStartPriceTextPosition;
        public String mStartPriceTextColor;
        public String mPrice;
        public String mPriceColor;
        public String mImageUrl;
        public String mDetailLinkUrl;
        public String mProductBackgroundColor;
        public String mDescription;
        public String mCornerPicUrl;
        public String mCornerDescription;
        public EnergyLabelWidget.EnergyLabelBean mEnergyLabelBean;
    }
}
