/*
 * Gson maps the "data" array into a list of InterestsItemBean. The list starts empty, so a
 * response without that key yields an empty list.
 */
package com.vivo.website.unit.support.interests;

import com.vivo.website.core.mvp.base.BaseItemBean;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class InterestsListBean extends BaseItemBean {
    @SerializedName("data")
    public final ArrayList<InterestsItemBean> mInterestListBean = new ArrayList<>();

}
