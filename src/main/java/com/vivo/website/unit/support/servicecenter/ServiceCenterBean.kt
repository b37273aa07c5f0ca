/*
 * Holds the parsed service-center response: Gson fills ServiceCenterBean from JSON, whose data key
 * becomes a DataBean with the floor's labels and link, which nests one ServiceCenterInfoBean for a
 * single center, each key bound by @SerializedName.
 */
package com.vivo.website.unit.support.servicecenter

import com.google.gson.annotations.SerializedName
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.mvp.base.BaseResponseBean

/**
 * 服务中心
 */
data class ServiceCenterBean(

    @SerializedName("data")
    var mData: DataBean? = null

) : BaseResponseBean() {

    /**
     * Every parameter has a default, so Kotlin gives it a no-argument constructor; Gson builds
     * through it, so a missing text key stays an empty string and a missing serviceCenterInfo
     * stays null.
     */
    data class DataBean(
        /**
         * 楼层名称
         */
        @SerializedName("floorName")
        var mFloorName: String = "",

        /**
         * 导航按钮名称
         */
        @SerializedName("goButtonText")
        var mGoButtonText: String = "",

        /**
         * 查看所有服务中心按钮名称
         */
        @SerializedName("allServiceCenterText")
        var mAllServiceCenterText: String = "",

        /**
         * 查看所有服务中心按钮跳转地址
         */
        @SerializedName("allServiceCenterJumpUrl")
        var mAllServiceCenterJumpUrl: String = "",

        @SerializedName("serviceCenterInfo")
        var mServiceCenterInfo: ServiceCenterInfoBean? = null

    ) : BaseBean()

    /**
     * Not a data class, so it has no generated equals or copy; distance arrives as text, and
     * absent coordinates stay 0.0, the same as a real zero.
     */
    class ServiceCenterInfoBean(
        /**
         * 服务中心图片
         */
        @SerializedName("imageUrl")
        var mImageUrl: String = "",

        /**
         * 服务中心名称
         */
        @SerializedName("name")
        var mName: String = "",

        /**
         * 服务中心地址
         */
        @SerializedName("address")
        var mAddress: String = "",

        /**
         * 距离
         */
        @SerializedName("distance")
        var mDistance: String = "",

        /**
         * 营业时间
         */
        @SerializedName("businessHours")
        var mBusinessHours: String = "",

        /**
         * 特色服务介绍
         */
        @SerializedName("description")
        var mDescription: String = ""
,
        /**
         * 电话号码
         */
        @SerializedName("tel")
        var mTel: String = "",

        @SerializedName("longitude")
        var mLongitude: Double = 0.0,

        @SerializedName("latitude")
        var mLatitude: Double = 0.0
    ) : BaseBean()
}
