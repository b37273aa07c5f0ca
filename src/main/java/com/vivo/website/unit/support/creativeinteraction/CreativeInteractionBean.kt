/*
 * Models the JSON response for the creative interaction floor. Gson maps the "data" object into
 * DataBean, which holds floor labels, jump URLs, fan, like and post counts, and a list of
 * InfosBean entries. Each entry carries a name, a jump URL and separate light and dark image URLs.
 */
package com.vivo.website.unit.support.creativeinteraction

import com.google.gson.annotations.SerializedName
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.mvp.base.BaseResponseBean

/**
 * mData stays null unless the response has a non-null "data" object, so readers must null-check it
 * before use.
 */
data class CreativeInteractionBean(

    @SerializedName("data")
    var mData: DataBean? = null
) : BaseResponseBean() {

    /**
     * Strings default to empty and counts default to zero, so keys missing from the JSON give
     * blank text and 0 rather than nulls.
     */
    data class DataBean(
        @SerializedName("floorName")
        var mFloorName: String = "",
        @SerializedName("allInteractionText")
        var mAllInteractionText: String = "",
        @SerializedName("allInteractionJumpUrl")
        var mAllInteractionJumpUrl: String = "",
        @SerializedName("homePageText")
        var mHomePageText: String = "",
        @SerializedName("homePageJumpUrl")
        var mHomePageJumpUrl: String = "",
        @SerializedName("fansCountText")
        var mFansCountText: String = "",
        @SerializedName("fansCount")
        var mFansCount: Int = 0,
        @SerializedName("likesCountText")
        var mLikesCountText: String = "",
        @SerializedName("likesCount")
        var mLikesCount: Int = 0,
        @SerializedName("postCountText")
        var mPostCountText: String = "",
        @SerializedName("postCount")
        var mPostCount: Int = 0,
        @SerializedName("infos")
        var mInfos: List<InfosBean>? = null
    ) : BaseBean()

    /**
     * Both image URLs are kept because the bottom view binder picks one at bind time, based on
     * whether dark mode is on.
     */
    data class InfosBean(
        @SerializedName("name")
        var mName: String = "",
        @SerializedName("jumpUrl")
        var mJumpUrl: String = "",
        @SerializedName("imageUrl")
        var mImageUrl: String = "",
        @SerializedName("darkImageUrl")
        var mDarkImageUrl: String = ""
    ) : BaseBean()
}
