/*
 * Gson fills these beans from the JSON answer, matching each field by its SerializedName.
 */
package com.vivo.website.update

import com.google.gson.annotations.SerializedName
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.mvp.base.BaseResponseBean

/** The answer of /api/apkInfo/getLastVersion: the latest version and whether it is newer. */
class LastVersionInfoBean : BaseResponseBean() {
    @SerializedName("data")
    var mData: DataBean? = null

    class DataBean : BaseBean() {
        /**
         * This field is nullable, so an answer without hasUpgrade leaves it null rather than
         * false, and callers must handle both.
         */
        @SerializedName("hasUpgrade")
        var mHasUpgrade: Boolean? = null

        @SerializedName("versionName")
        var mVersionName = ""

        @SerializedName("introduction")
        var mIntroduction = ""

        @SerializedName("url")
        var mUrl = ""

        @SerializedName("showInLaunch")
        var mShowInLaunch = false
    }
}
