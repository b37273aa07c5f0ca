/*
 * Response wrapper that Gson fills from the "data" key; getMData returns null when the payload has
 * no data object.
 */
package com.vivo.website.unit.home.popup.model;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public final class HomePopBeanData extends BaseResponseBean {

    @SerializedName("data")
    private HomePopBean mData = null;

    public final HomePopBean getMData() {
        return mData;
    }
}
