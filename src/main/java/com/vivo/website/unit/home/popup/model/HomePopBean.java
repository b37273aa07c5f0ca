/*
 * Top-level popup payload: a raw type string plus two nested beans, a normal popup and a new-user
 * gift popup. mType defaults to "" when its key is absent. The nested beans stay null unless the
 * payload carries their keys, so callers must null-check both getters.
 */
package com.vivo.website.unit.home.popup.model;

import com.vivo.website.core.mvp.base.BaseBean;

import com.google.gson.annotations.SerializedName;

public final class HomePopBean extends BaseBean {

    @SerializedName("type")
    private final String mType;
    @SerializedName("homePagePopupDto")
    private HomeNormalPopBean mHomePagePopup = null;
    @SerializedName("giftBagDto")
    private NewComerBean mNewUserPopup = null;

    public HomePopBean() {
        mType = "";
    }

    public final HomeNormalPopBean getMHomePagePopup() {
        return mHomePagePopup;
    }

    public final NewComerBean getMNewUserPopup() {
        return mNewUserPopup;
    }

    public final String getMType() {
        return mType;
    }

    @Override
    public String toString() {
        return "HomePopBean(type=" + mType + ", homePagePopup=" + mHomePagePopup +
                ", newUserPopup=" + mNewUserPopup + ")";
    }
}
