/*
 * Gson mapping for the region list response: data holds the current region and the selectable
 * regions, and each region has a display name and an area code.
 */
package com.vivo.website.unit.selectregions

import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.mvp.base.BaseResponseBean

import com.google.gson.annotations.SerializedName as JsonName

class SelectRegionsBean : BaseResponseBean() {
    @JsonName("data")
    var mData: DataBean? = null

    class DataBean : BaseBean() {
        @JsonName("currentRegion")
        var mCurrentRegion: CurrentRegion? = null

        @JsonName("regions")
        var mSelectRegionsBeans: ArrayList<SelectRegionsItemBean>? = null
    }

    class CurrentRegion : BaseBean() {
        @JsonName("displayName")
        var mDisplayName = ""

        @JsonName("areaCode")
        var mAreaCode = ""
    }

    class SelectRegionsItemBean : BaseBean() {
        /**
         * Has no JsonName key; the view binder reads it to set the radio button and the selected
         * state reported for accessibility.
         */
        var mIsSelected = false

        @JsonName("displayName")
        var mDisplayName = ""

        @JsonName("areaCode")
        var mAreaCode = ""

        var mPosition = -1
    }
}
