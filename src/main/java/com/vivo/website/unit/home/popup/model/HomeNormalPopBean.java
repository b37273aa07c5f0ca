/*
 * Holds one normal home-page popup as Gson deserializes it: an id, then a name, picture URL and
 * jump URL for the floating window, and the same three for the home popup. The no-argument
 * constructor presets every field to an empty string, so a key missing from the payload reads back
 * as "" rather than null. Gson fills the other fields by reflection through their @SerializedName
 * keys, even though they are final. HomePopBean reaches this bean through its homePagePopupDto
 * key.
 */
package com.vivo.website.unit.home.popup.model;

import com.vivo.website.core.mvp.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public final class HomeNormalPopBean extends BaseBean {

    @SerializedName("id")
    private final String mId;
    @SerializedName("floatWinName")
    private final String mFloatingName;
    @SerializedName("floatWinPicUrl")
    private final String mFloatingPicUrl;
    @SerializedName("floatWinJumpUrl")
    private final String mFloatingJumpUrl;
    @SerializedName("homePopName")
    private final String mHomePopName;
    @SerializedName("homePopPicUrl")
    private final String mHomePopPicUrl;
    @SerializedName("homePopJumpUrl")
    private final String mHomePopJumpUrl;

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
        return "HomeNormalPopBean(id='" + mId +'\'' + ", floatingName='" + mFloatingName +'\'' +
                ", floatingPicUrl='" + mFloatingPicUrl + '\'' + ", floatingJumpUrl='" +
                mFloatingJumpUrl + '\'' + ", homePopName='" + mHomePopName + '\'' +
                ", homePopPicUrl='" + mHomePopPicUrl + '\'' + ", homePopJumpUrl='" +
                mHomePopJumpUrl + "')";
    }
}
