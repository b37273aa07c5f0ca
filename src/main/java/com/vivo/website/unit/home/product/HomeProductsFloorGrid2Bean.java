package com.vivo.website.unit.home.product;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

/**
 * Products in grid 2: rows of two, left and right, with their places in the floor.
 */
public class HomeProductsFloorGrid2Bean extends HomeProductsFloorBean {

    public static class HomeProductGrid2Bean extends BaseItemBean {
        public int mFloorType;
        public int mPosLeft;
        public int mPosRight;
        public HomeBean.ProductItemBean mLeftProductItemBean;
        public HomeBean.ProductItemBean mRightProductItemBean;
    }
}
