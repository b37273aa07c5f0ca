/*
 * Models the shop page's JSON response. ShopBean wraps a nullable Data, which groups the member's
 * favorite and coupon counts, order-status entries, detailed order cards and service shortcuts.
 * Each nested class maps keys with @SerializedName and gives every constructor parameter a
 * default, so a key absent from the JSON keeps that default.
 */
package com.vivo.website.unit.support.shop

import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.mvp.base.BaseResponseBean

/**
 * data is nullable, so a response without a "data" object parses, and callers must check it before
 * reading any floor.
 */
data class ShopBean(
    @SerializedName(value = "data") var data: Data? = null
) : BaseResponseBean() {

    /**
     * The collections default to empty lists, but an explicit JSON null replaces them with null,
     * which is why their types stay nullable.
     */
    data class Data(
        @SerializedName(value = "memberUserInfoVO") val memberUserInfoVO: CollectAndCouponBean? = CollectAndCouponBean(),
        @SerializedName(value = "floorName") val floorName: String = "",
        @SerializedName(value = "allOrderText") val allOrderText: String = "",
        @SerializedName(value = "allOrderUrl") val allOrderUrl: String = "",
        @SerializedName(value = "orderInfos") val orderInfos: List<ShopServiceSubItem>? = ArrayList<ShopServiceSubItem>(),
        @SerializedName(value = "orderDetailInfos") val orderDetailInfos: ArrayList<OrderDetailInfoBean>? = ArrayList(),
        @SerializedName(value = "shopServices") val shopServices: ArrayList<ShopServices>? = ArrayList()
    ) : BaseBean()

    /**
     * isShowCornerNum and index are mutable vars, unlike the annotated vals, so they can be set on
     * an item after parsing.
     */
    data class ShopServiceSubItem(
        @SerializedName(value = "orderStatus") val orderStatus: Int = 0,
        @SerializedName(value = "title") val title: String = "",
        @SerializedName(value = "picUrl") val picUrl: String = "",
        @SerializedName(value = "linkUrl") val linkUrl: String = "",
        @SerializedName(value = "cornerNum") val cornerNum: Int = 0,
        var isShowCornerNum: Boolean = false,
        var index: Int = 0
    ) : BaseBean()

    data class CollectAndCouponBean(
        @SerializedName(value = "userFavoriteCount") val favoriteCount: Int = 0,
        @SerializedName(value = "userFavoriteUrl") val favoriteUrl: String = "",
        @SerializedName(value = "userCouponCount") val couponCount: Int = 0,
        @SerializedName(value = "userCouponUrl") val couponUrl: String = ""
    ) : BaseBean()

    /**
     * responseBootDuration defaults to milliseconds since boot at the moment the object is built,
     * which is the local time the response arrived unless the JSON supplies the key.
     */
    data class OrderDetailInfoBean(
        @SerializedName(value = "orderNo") val orderNo: String = "",                         //订单标号
        @SerializedName(value = "commodityPicUrl") val commodityPicUrl: String = "",         //图片地址
        @SerializedName(value = "commodityName") val commodityName: String = "",             //商品名称 -- 标题
        @SerializedName(value = "orderStatusDisplayName") val orderStatusDisplayName: String = "", //当前订单名称
        @SerializedName(value = "content") val content: String = "",                          //内容描述
        @SerializedName(value = "orderStatus") val orderStatus: Int = 0,                    //订单状态
        @SerializedName(value = "payEndTimestamp") val payEndTimestamp: Long = 0L,           //交易支付结束时间
        @SerializedName(value = "nowTimestamp") val nowTimestamp: Long = 0L,                 //当前时间
        @SerializedName(value = "responseBootDuration") val responseBootDuration: Long = SystemClock.elapsedRealtime(), //客户端先生成(开机至今毫秒数)
        @SerializedName(value = "jumpUrl") val jumpUrl: String = "",
        @SerializedName(value = "toPayButtonText") val toPayButtonText: String = ""
    )

    /**
     * index starts at -1 rather than 0, unlike ShopServiceSubItem.
     */
    data class ShopServices(
        @SerializedName(value = "name") val name: String = "",
        @SerializedName(value = "jumpUrl") val jumpUrl: String = "",
        @SerializedName(value = "imageUrl") val imageUrl: String = "",
        @SerializedName(value = "darkImageUrl") val darkImageUrl: String = "",
        var index: Int = -1
    ) : BaseBean()
}
