package com.vivo.website.unit.home.press;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;

/**
 * The press floor: four press items and a link to all; the first item also stands on the floor.
 */
public class HomePressFloorBean extends HomeBean.HomeBaseItemBean {
    public int mPos;
    public String mPressHomeLinkUrl;
    public String mPressTitle;
    public String mPressTime;
    public String mPressPicUrl;
    public String mPressLinkUrl;
    public ArrayList<PressItemBean> mPressItemBeans = new ArrayList<>();

    public static class PressItemBean extends BaseItemBean {
        public int mPos;
        public String mPressTitle;
        public String mPressTime;
        public String mPressPicUrl;
        public String mPressLinkUrl;
    }
}
