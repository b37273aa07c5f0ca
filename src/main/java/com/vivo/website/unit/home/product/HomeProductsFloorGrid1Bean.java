package com.vivo.website.unit.home.product;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

/**
 * Products in grid 1: rows of two, left and right, with their places in the floor.
 */
public class HomeProductsFloorGrid1Bean extends HomeProductsFloorBean {

    public static class HomeProductGrid1Bean extends BaseItemBean {
        public int mFloorType;
        public int mPosLeft;
        public int mPosRight;
        public HomeBean.ProductItemBean mLeftProductItemBean;
        public HomeBean.ProductItemBean mRightProductItemBean;
    }
}
