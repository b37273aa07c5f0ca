package com.vivo.website.unit.home.popup.model;

import com.vivo.website.core.mvp.base.BaseBean;

import k2.c_2;

/**
 * Holds one home pop and one floating window, each with a name, picture URL and jump URL, plus an
 * id.
 */
public final class HomeNormalPopBean extends BaseBean {

    @c_2("id")
    private final String mId;
    @c_2("floatWinName")
    private final String mFloatingName;
    @c_2("floatWinPicUrl")
    private final String mFloatingPicUrl;
    @c_2("floatWinJumpUrl")
    private final String mFloatingJumpUrl;
    @c_2("homePopName")
    private final String mHomePopName;
    @c_2("homePopPicUrl")
    private final String mHomePopPicUrl;
    @c_2("homePopJumpUrl")
    private final String mHomePopJumpUrl;

    /**
     * Every field is final and starts as an empty string, and the class has no setters.
     */
    public HomeNormalPopBean() {
        mId = "";
        mFloatingName = "";
        mFloatingPicUrl = "";
        mFloatingJumpUrl = "";
        mHomePopName = "";
        mHomePopPicUrl = "";
        mHomePopJumpUrl = "";
    }

    public final String getMFloatingJumpUrl() {
        return mFloatingJumpUrl;
    }

    public final String getMFloatingName() {
        return mFloatingName;
    }

    public final String getMFloatingPicUrl() {
        return mFloatingPicUrl;
    }

    public final String getMHomePopJumpUrl() {
        return mHomePopJumpUrl;
    }

    public final String getMHomePopName() {
        return mHomePopName;
    }

    public final String getMHomePopPicUrl() {
        return mHomePopPicUrl;
    }

    public final String getMId() {
        return mId;
    }

    @Override
    public String toString() {
        // Each string value is wrapped in single quotes, so an empty field shows as ''.
        return "HomeNormalPopBean(id='" + mId +'\'' + ", floatingName='" + mFloatingName +'\'' +
                ", floatingPicUrl='" + mFloatingPicUrl + '\'' + ", floatingJumpUrl='" +
                mFloatingJumpUrl + '\'' + ", homePopName='" + mHomePopName + '\'' +
                ", homePopPicUrl='" + mHomePopPicUrl + '\'' + ", homePopJumpUrl='" +
                mHomePopJumpUrl + "')";
    }
}
