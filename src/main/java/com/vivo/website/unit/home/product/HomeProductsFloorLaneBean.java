package com.vivo.website.unit.home.product;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.widget.energylabel.EnergyLabelWidget;

/**
 * Products in a lane, one a card; the cards share title lines, label and price rows and energy
 * label space.
 */
public class HomeProductsFloorLaneBean extends HomeProductsFloorBean {

    public static class HomeProductLaneBean extends BaseItemBean {
        public final int mPos;
        public final HomeBean.ProductItemBean mProductItemBean;
        public int mFloorType;
        public int mTitleLineCount;
        public boolean mNeedLabel;
        public boolean mNeedPrice;
        public boolean mAllNoEnergyLabel;
        public EnergyLabelWidget.EnergyLabelBean mOtherEnergyLabelBean;

        public HomeProductLaneBean(int pos, HomeBean.ProductItemBean productItemBean) {
            mPos = pos;
            mProductItemBean = productItemBean;
        }
    }
}
