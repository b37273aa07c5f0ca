/*
 * Opens Google Maps directions to a latitude/longitude by building a directions URL and viewing it
 * with an ACTION_VIEW intent. navigateTo formats the URL, and launchMapUri tries three routes in
 * order: the Google Maps app package, then whatever handler the system picks, then DeeplinkUtils.
 * Each later route runs only when the one before it throws.
 */
package com.vivo.website.unit.support.servicecenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.WebSiteLog
import java.util.Locale

object MapNavigationHelper {
    private const val TAG = "MapNavigationHelper"

    @JvmStatic
    fun navigateTo(context: Context, latitude: Double, longitude: Double, destinationName: String) {
        // Locale.US keeps the decimal separator a dot. "%f" gives six decimals, so 22.5 and 114.1
        // become "22.500000,114.100000".
        val latLng = String.format(Locale.US, "%f,%f", latitude, longitude)
        // 目的地使用经纬度，名称作为 destination_place_id 传入
        val uri = "https://www.google.com/maps/dir/?api=1&destination=" +
                latLng + "&destination_place_id=" + Uri.encode(destinationName)

        launchMapUri(context, uri)
    }

    private fun launchMapUri(context: Context, uriString: String) {
        // 使用 ACTION_VIEW 打开
        val gmmIntentUri = uriString.toUri()
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // NEW_TASK lets the start succeed from a non-Activity context.
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            // 优先尝试 Google Maps App
            WebSiteLog.info(TAG, "Attempting to launch Google Maps App...")
            // Pinning the package makes startActivity throw when that app isn't installed, which
            // sends control to the catch below.
            mapIntent.setPackage("com.google.android.apps.maps")
            context.startActivity(mapIntent)
        } catch (e2: Exception) {
            WebSiteLog.error(TAG, "Failed to launch Google Maps App: " + e2.message)

            // 如果 GMaps App 失败，尝试 Browser
            try {
                WebSiteLog.info(TAG, "Attempting to launch Browser navigation...")
                // The same intent object is reused, so its package pin has to be cleared here.
                mapIntent.setPackage(null) // 清除package，让系统自动选择浏览器
                context.startActivity(mapIntent)
            } catch (e3: Exception) {
                WebSiteLog.error(TAG, "Failed to launch Browser navigation: " + e3.message)

                // 最后手段：使用 DeeplinkUtils 尝试打开
                WebSiteLog.info(TAG, "Falling back to DeeplinkUtils jump.")
                // Gets the raw URL string; anything this call throws is not caught here.
                DeeplinkUtils.jumpToDeepLink(context, uriString)
            }
        }
    }
}
