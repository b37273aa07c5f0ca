package com.vivo.website.unit.home.aboutvivo;

import com.vivo.website.unit.home.HomeBean;

/**
 * The about floor: a picture, its link and its description.
 */
public class HomeAboutVivoFloorBean extends HomeBean.HomeBaseItemBean {
    public String mAboutVivoPicUrl;
    public String mAboutVivoLinkUrl;
    public String mDescription;
}
