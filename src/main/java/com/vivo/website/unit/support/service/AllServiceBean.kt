/*
 * Gson maps the response's "data" object into Data. Data holds the floor title, an optional
 * see-more text and link, and three optional lists of ServiceItemBean. The view holder reads each
 * list on its own and hides that section when its list is null or empty.
 */
package com.vivo.website.unit.support.service

import com.google.gson.annotations.SerializedName
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.mvp.base.BaseResponseBean

/**
 * @description：全部服务楼层数据对象
 */
data class AllServiceBean(
        @SerializedName("data")
        var mData: Data? = null
) : BaseResponseBean() {

    data class Data(
            @SerializedName("floorName")
            var mFloorName: String = "",
            // 全部服务/更多服务
            @SerializedName("allServiceText")
            var mAllServiceText: String = "",
            // 全部服务/更多点击跳转地址
            @SerializedName("allServiceJumpUrl")
            var mAllServiceJumpUrl: String = "",
            // 常用服务
            @SerializedName("keyServices")
            val mKeyServices: List<ServiceItemBean>? = null,
            // 服务网点、服务电话等
            @SerializedName("standardServices")
            val mStandardServices: List<ServiceItemBean>? = null,
            // 便捷服务
            @SerializedName("selfServices")
            val mSelfService: List<ServiceItemBean>? = null
    ) : BaseBean()

    /**
     * isLast carries no SerializedName. The view holder sets it to true on the last self-service
     * item just before binding that list.
     */
    data class ServiceItemBean(
            @SerializedName("name")
            val mName: String = "",
            @SerializedName("jumpUrl")
            val mJumpUrl: String = "",
            @SerializedName("imageUrl")
            val mImageUrl: String = "",
            @SerializedName("darkImageUrl")
            val mDarkImageUrl: String = "",
            var isLast: Boolean = false
    ): BaseBean()
}
