package com.vivo.website.unit.home.banner;

import com.vivo.website.unit.home.HomeBean;

/**
 * A single banner floor between the others: its picture and jump, and an optional icon label.
 */
public class InterweaveBannerBean extends HomeBean.HomeBaseItemBean {
    public String mFloorType;
    public int mBannerId;
    public String mName;
    public String mImgUrl;
    public String mJumpUrl;
    public int mJumpType;
    public String mIconImgUrl;
    public String mIconText;
    public String mIconTextColor;
    public String mIconBackgroundColor;
}
