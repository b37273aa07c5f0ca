/*
 * Holds the data for the home page floating window: its name, image URL, jump link, type,
 * accessibility description and a login-check flag, each with a getter and setter.
 * HomeFloatingWindow reads it to load the image, decide where a tap goes and fill report
 * parameters.
 */
package com.vivo.website.unit.home.floating;

import com.vivo.website.core.mvp.base.BaseBean;

/**
 * 首页悬浮窗 - Bean
 */
public final class HomeFloatingBean extends BaseBean {
    /**
     * HomeFloatingWindow uses this as the image's accessibility description.
     */
    public String getMFloatingDesc() {
        return mFloatingDesc;
    }

    public void setMFloatingDesc(String arg) {
        mFloatingDesc = arg;
    }

    // 浮窗跳转链接
    public String getMFloatingJumpUrl() {
        return mFloatingJumpUrl;
    }

    public void setMFloatingJumpUrl(String arg) {
        mFloatingJumpUrl = arg;
    }

    // 浮窗名称
    public String getMFloatingName() {
        return mFloatingName;
    }

    public void setMFloatingName(String arg) {
        mFloatingName = arg;
    }

    // 图片地址
    public String getMFloatingPicUrl() {
        return mFloatingPicUrl;
    }

    public void setMFloatingPicUrl(String arg) {
        mFloatingPicUrl = arg;
    }

    // 浮窗类型
    public String getMFloatingType() {
        return mFloatingType;
    }

    public void setMFloatingType(String arg) {
        mFloatingType = arg;
    }

    // 是否需要校验登录
    public boolean getMNeedCheckLogin() {
        return mNeedCheckLogin;
    }

    public void setMNeedCheckLogin(boolean arg) {
        mNeedCheckLogin = arg;
    }

    private String mFloatingName = "";

    private String mFloatingPicUrl = "";

    private String mFloatingJumpUrl = "";

    /**
     * Unlike the other strings it has no empty default, so it stays null until set and is then
     * reported as is.
     */
    private String mFloatingType;

    private String mFloatingDesc = "";

    private boolean mNeedCheckLogin;

}
