/*
 * Reads a boolean query parameter, returning the default when the lookup throws
 * UnsupportedOperationException, as it does for non-hierarchical Uris.
 */
@file:JvmName("UriUtils")
package com.vivo.website.core.utils

import android.net.Uri

/**
 * 从[Uri]中获取指定key的Boolean类型数据，获取失败时返回默认值
 */
fun getBooleanParam(uri: Uri, key: String, defValue: Boolean): Boolean {
    return try {
        uri.getBooleanQueryParameter(key, defValue)
    } catch (e: UnsupportedOperationException) {
        AppLog.info("UriUtils", "getBooleanParamFromUri exception")
        defValue
    }
}
