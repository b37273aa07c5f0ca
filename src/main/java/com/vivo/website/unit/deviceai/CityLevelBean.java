/*
 * Reads the integer under the response's data key into a private field behind a getter and setter;
 * an absent key leaves 0.
 */
package com.vivo.website.unit.deviceai;

import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public final class CityLevelBean extends BaseResponseBean {

    @SerializedName("data")
    private int mCityLevel;

    public final int getMCityLevel() {
        return this.mCityLevel;
    }

    public final void setMCityLevel(int i) {
        this.mCityLevel = i;
    }
}
