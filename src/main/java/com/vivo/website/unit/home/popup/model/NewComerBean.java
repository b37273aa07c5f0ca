/*
 * Describes the new-user gift popup found under HomePopBean's giftBagDto key. It carries picture,
 * link and description strings for the popup frame and its floating window, plus two flags read
 * from "newcomer" and "open". Gson fills the fields through their @SerializedName keys. The
 * constructor presets every string to "" and both booleans start false, so absent keys leave those
 * defaults.
 */
package com.vivo.website.unit.home.popup.model;

import com.vivo.website.core.mvp.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public final class NewComerBean extends BaseBean {
    /**
     * Gson matches payload keys character for character, so these spellings must stay as written
     * even where they differ from the field names.
     */
    @SerializedName("gitBagPictureUrl")
    private final String mNewUserPopPicUrl;
    @SerializedName("gifBagSuspensionPictureUrl")
    private final String mNewUserFloatingPicUrl;
    @SerializedName("gitBagLinkUrl")
    private final String mNewUserPopJumpUrl;
    /**
     * A primitive boolean cannot hold null, so a missing key leaves false, which reads the same as
     * an explicit false.
     */
    @SerializedName("newcomer")
    private boolean mNewUser = false;
    @SerializedName("open")
    private boolean mNewUserSwitchOpen = false;
    @SerializedName("suspensionPicDescription")
    private final String mNewUserFloatingDescription;
    @SerializedName("framePicDescription")
    private final String mNewUserPopDescription;

    public NewComerBean() {
        mNewUserPopPicUrl = "";
        mNewUserFloatingPicUrl = "";
        mNewUserPopJumpUrl = "";
        mNewUserFloatingDescription = "";
        mNewUserPopDescription = "";
    }

    public final boolean getMNewUser() {
        return mNewUser;
    }

    public final String getMNewUserFloatingDescription() {
        return mNewUserFloatingDescription;
    }

    public final String getMNewUserFloatingPicUrl() {
        return mNewUserFloatingPicUrl;
    }

    public final String getMNewUserPopDescription() {
        return mNewUserPopDescription;
    }

    public final String getMNewUserPopJumpUrl() {
        return mNewUserPopJumpUrl;
    }

    public final String getMNewUserPopPicUrl() {
        return mNewUserPopPicUrl;
    }

    public final boolean getMNewUserSwitchOpen() {
        return mNewUserSwitchOpen;
    }

    @Override
    public String toString() {
        return "NewComerBean(newUserPopPicUrl='" + mNewUserPopPicUrl + '\'' +
                ", newUserFloatingPicUrl='" + mNewUserFloatingPicUrl + '\'' +
                ", newUserPopJumpUrl='" + mNewUserPopJumpUrl + '\'' + ", newUser=" + mNewUser +
                ", newUserSwitchOpen=" + mNewUserSwitchOpen + ", newUserFloatingDescription='" +
                mNewUserFloatingDescription + '\'' + ", newUserPopDescription='" +
                mNewUserPopDescription + "')";
    }
}
