/*
 * Holds the brand-message floor of the home list: a list of entries, each with an icon URL and a
 * title.
 */
package com.vivo.website.unit.home.mindcommunication;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;

/**
 * The three brand messages, each an icon and a title.
 */
public class HomeMindCommunicationFloorBean extends HomeBean.HomeBaseItemBean {
    public ArrayList<MindCommunicationItemBean> mMindCommunicationBeans = new ArrayList<>();

    public static class MindCommunicationItemBean extends BaseItemBean {
        public String mIconUrl;
        public String mTitle;
    }
}
