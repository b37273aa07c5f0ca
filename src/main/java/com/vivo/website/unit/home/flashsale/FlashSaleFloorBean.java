package com.vivo.website.unit.home.flashsale;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.widget.energylabel.EnergyLabelWidget;

import java.util.ArrayList;

/**
 * The flash sale floor: its time window by the server's clock (with the boot clock at the response,
 * so the countdown follows server time), its goods and a link to more.
 */
public class FlashSaleFloorBean extends HomeBean.HomeBaseItemBean {
    public long mFlashSaleServerTime;
    public long mFlashSaleFromTime;
    public long mFlashSaleEndTime;
    public long mResponseBootDuration;
    public String mMoreFlashSaleLink;
    public ArrayList<BaseItemBean> mFlashSaleItemBeans = new ArrayList<>();

    public static class FlashSaleItemBean extends BaseItemBean {
        public int mPos;
        public String mFlashSalePicUrl;
        public String mFlashSaleTitle;
        public String mFlashSaleNewPrice;
        public String mFlashSaleOldPrice;
        public String mFlashSaleLinkUrl;
        public boolean mIsSoldOut;
        public int mSkuId;
        public int mCommodityType;
        public EnergyLabelWidget.EnergyLabelBean mEnergyLabelBean;
        public boolean mRightEmptyViewGone;
        public boolean mAllNoOldPrice;
        public int mTitleLineCount;
        public boolean mAllNoEnergyLabel;
        public EnergyLabelWidget.EnergyLabelBean mOtherEnergyLabelBean;
    }
}
