package com.vivo.website.unit.support.interests

import android.content.Context
import android.text.TextUtils
import app.util.DateUtils
import com.vivo.website.core.mvp.base.BaseItemBean
import k2.c_2

class InterestsItemBean : BaseItemBean() {

    @JvmField
    @c_2("isBenefitEnter")
    var mIsBenefitEnter = false

    @JvmField
    @c_2("name")
    var mName: String = ""

    @JvmField
    @c_2("code")
    var mCode = ""

    @JvmField
    @c_2("iconImgUrl")
    var mIconImgUrl = ""

    @JvmField
    @c_2("darkIconImgUrl")
    var mDarkIconImgUrl = ""

    @JvmField
    @c_2("headImgUrl")
    var mHeadImgUrl = ""

    @JvmField
    @c_2("timeStamp")
    var mTimeStamp = ""

    @JvmField
    @c_2("status")
    var mStatus = -1

    @JvmField
    @c_2("briefIntroduction")
    var mBriefIntroduction = ""

    @JvmField
    @c_2("content")
    var mContent = ""

    /**
     * A timestamp that does not parse as a Long, such as "abc", falls back to 0 before formatting
     * instead of throwing.
     */
    fun getFormatTimeStamp(context: Context): String {
        var timeStamp: Long = 0
        try {
            timeStamp = mTimeStamp.toLong()
        } catch (e: NumberFormatException) {
        }
        return DateUtils.getDueTimeFormatForEw(context, timeStamp)
    }

    /**
     * An item is valid only with a non-empty name, a non-empty code and a status that
     * InterestsStatusHelper accepts.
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
