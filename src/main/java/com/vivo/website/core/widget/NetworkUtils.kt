package com.vivo.website.core.widget

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.provider.Settings

/**
 * The network state as the page widgets need it, and the way to the system's network settings.
 */
object NetworkUtils {
    private const val FAST_CLICK_MS = 800L
    private var lastClickTime = 0L

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkInfo(manager: ConnectivityManager?): NetworkInfo? = manager?.activeNetworkInfo

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return getNetworkInfo(manager)?.isConnected == true
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isNetworkConnected(context)

    /** True when called again within a short time of the last call that returned false. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < FAST_CLICK_MS) return true
        lastClickTime = now
        return false
    }

    /** Opens the system's network (wireless) settings, or the main settings where there are none. */
    @JvmStatic
    fun openNetworkSettings(context: Context?) {
        context ?: return
        val flags = if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(flags))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(flags))
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    @JvmStatic
    fun openSettings(context: Context?) = openNetworkSettings(context)
}
