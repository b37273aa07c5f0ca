package com.vivo.website.unit.home.product;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;

/**
 * A products floor (best sellers 1, products 2, accessories 3) in one of three layouts: grid 1,
 * grid 2 or lane (3); its rows and a link to more.
 */
public class HomeProductsFloorBean extends HomeBean.HomeBaseItemBean {
    public int mFloorType;
    public int mLayoutType;
    public String mMoreLink;
    public ArrayList<BaseItemBean> mProductBeansList = new ArrayList<>();
}
