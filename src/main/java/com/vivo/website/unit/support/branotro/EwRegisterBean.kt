/*
 * Gson model of the registration response, carrying the server's result code and message.
 */
package com.vivo.website.unit.support.branotro

import com.vivo.website.core.mvp.base.BaseResponseBean
import com.google.gson.annotations.SerializedName

data class EwRegisterBean(
    @JvmField
    @SerializedName("respCode")
    var respCode:Int = 0,
    @JvmField
    @SerializedName("respMsg")
    var respMsg:String = "",
) : BaseResponseBean()
