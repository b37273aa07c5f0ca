package com.vivo.website.core.widget

import android.content.Context

/** Opens the system's network settings (see [NetworkUtils.openNetworkSettings]). */
object NetworkSettings {
    @JvmStatic
    fun open(context: Context?) = NetworkUtils.openNetworkSettings(context)
}

/** Opens the system's network settings (see [NetworkUtils.openNetworkSettings]). */
object NetworkSettingUtils {
    @JvmStatic
    fun jumpToNetworkSettings(context: Context?) = NetworkUtils.openNetworkSettings(context)
}
