package com.vivo.website.unit.support.branotro

import com.vivo.website.core.mvp.base.BaseResponseBean
import k2.c_2

/**
 * Register response. EwActiveInterceptor treats respCode 200 as success.
 */
data class EwRegisterBean(
    @JvmField
    @c_2("respCode")
    var respCode:Int = 0,
    @JvmField
    @c_2("respMsg")
    var respMsg:String = "",
) : BaseResponseBean()
