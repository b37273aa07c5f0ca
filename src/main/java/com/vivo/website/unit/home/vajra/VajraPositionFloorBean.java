package com.vivo.website.unit.home.vajra;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;

/**
 * The navigation floor: four or eight entries, each an icon, a title and a jump.
 */
public class VajraPositionFloorBean extends HomeBean.HomeBaseItemBean {
    public ArrayList<VajraItemBean> mVajraItemBeans = new ArrayList<>();

    public static class VajraItemBean extends BaseItemBean {
        public int mId;
        public String mIconUrl;
        public String mTitle;
        public String mLink;
        public int mJumpType;
    }
}
