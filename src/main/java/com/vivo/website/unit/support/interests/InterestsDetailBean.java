/*
 * Gson maps the response's "data" object into one InterestsItemBean; mData stays null when the key
 * is absent.
 */
package com.vivo.website.unit.support.interests;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public final class InterestsDetailBean extends BaseResponseBean {
    @SerializedName("data")
    public InterestsItemBean mData;

}
