/*
 * Gson-mapped model of one interest entry. Its defaults (empty strings, status -1, not a benefit
 * entry) stay in place when a field is absent from the JSON. Besides holding the raw fields, it
 * derives a display due time from the string timestamp and decides whether an entry is usable. The
 * detail view model relies on that check to choose between Success and Empty.
 */
package com.vivo.website.unit.support.interests

import android.content.Context
import android.text.TextUtils
import app.util.DateUtils
import com.vivo.website.core.mvp.base.BaseItemBean
import com.google.gson.annotations.SerializedName

class InterestsItemBean : BaseItemBean() {

    @JvmField
    @SerializedName("isBenefitEnter")
    var mIsBenefitEnter = false

    @JvmField
    @SerializedName("name")
    var mName: String = ""

    @JvmField
    @SerializedName("code")
    var mCode = ""

    @JvmField
    @SerializedName("iconImgUrl")
    var mIconImgUrl = ""

    @JvmField
    @SerializedName("darkIconImgUrl")
    var mDarkIconImgUrl = ""

    @JvmField
    @SerializedName("headImgUrl")
    var mHeadImgUrl = ""

    @JvmField
    @SerializedName("timeStamp")
    var mTimeStamp = ""

    @JvmField
    @SerializedName("status")
    var mStatus = -1

    @JvmField
    @SerializedName("briefIntroduction")
    var mBriefIntroduction = ""

    @JvmField
    @SerializedName("content")
    var mContent = ""

    /**
     * A timestamp that is not a valid Long, including an empty one, falls back to 0 before
     * formatting; for example "abc" is formatted as time 0.
     */
    fun getFormatTimeStamp(context: Context): String {
        var timeStamp: Long = 0
        try {
            timeStamp = mTimeStamp.toLong()
        } catch (e: NumberFormatException) {
        }
        return DateUtils.formatDueTime(context, timeStamp)
    }

    /**
     * Valid only when the name and code are both non-empty and InterestsStatusHelper accepts the
     * status. Whether the default status -1 passes depends on that helper.
     */
    fun isValidInterestItemBean(): Boolean {
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mCode) || !InterestsStatusHelper.isStatusValid(
                mStatus
            )
        ) {
            return false
        }
        return true
    }
}
