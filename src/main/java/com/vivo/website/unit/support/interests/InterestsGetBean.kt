package com.vivo.website.unit.support.interests

import com.google.gson.annotations.SerializedName
import com.vivo.website.core.mvp.base.BaseResponseBean

/**
 * Answer to a collect request: the collected interest.
 */
class InterestsGetBean : BaseResponseBean() {
    @JvmField
    @SerializedName("data")
    var mData: InterestsItemBean? = null
}
