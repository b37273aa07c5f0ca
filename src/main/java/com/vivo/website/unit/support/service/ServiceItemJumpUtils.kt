/*
 * Sends a click on a service entry to its target. Blocked devices return before anything happens;
 * otherwise the click is reported. Log and remote URLs go straight to their local helpers. Any
 * other URL is tried as a deeplink first, and only if that fails is it matched again in
 * `jumpByUrl` to open a local intent.
 */
package com.vivo.website.unit.support.service

import android.content.Context
import android.view.View
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.DeviceUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.support.datareport.ExposureHelper
import app.util.IntentJumpUtils

/**
 * 在线服务跳转
 */
object ServiceItemJumpUtils {
    private const val TAG = "ServiceItemJumpUtils"
    private const val LOG_INFO_DEEPLINK = "vivolog://com.android.bbklog/main"
    private const val REMOTE_DEEPLINK = "remoteplugin://vivo.com/remote?fromModule=2"
    private const val IQOO_DATA_CLEANING_DEEPLINK =
        "iqoo://com.iqoo.secure/phone_clear?from_deeplink=1&extra_back_function=0&deeplink_page_from=19"
    private const val IQOO_SQUIRREL_BATTERY_DEEPLINK =
        "iqoo://com.iqoo.secure/secure_main?from_deeplink=1&deeplink_page_from=19"

    private fun openLogPage(view: View, context: Context) {
        LogInfoHelper(context, view).dispatchJumpLogInfo()
    }

    private fun openRemotePage(view: View, context: Context) {
        RemoteJumpHelper(context, view).jumpToRemote()
    }

    /**
     * A null URL does nothing. An unknown URL is only logged, so the click has no visible result.
     */
    private fun jumpByUrl(view: View, context: Context, url: String?) {
        if (url == null) {
            return
        }
        when (url) {
            // log
            LOG_INFO_DEEPLINK -> openLogPage(view, context)
            // remote
            REMOTE_DEEPLINK -> openRemotePage(view, context)
            //应用数据清理
            IQOO_DATA_CLEANING_DEEPLINK -> IntentJumpUtils.jumpToPhoneClear(context)
            // Exact string match is required: any change to a query parameter falls through to the
            // log branch.
            IQOO_SQUIRREL_BATTERY_DEEPLINK -> IntentJumpUtils.jumpToISecure(context)
            else -> {
                WebSiteLog.info(TAG, "url not equal")
            }
        }
    }

    /**
     * 根据url的内容进行相应的跳转  log/remote/深度跳转
     *
     * @param name 上报数据使用
     */
    fun jumpToService(view: View, context: Context, url: String?, name: String) {
        // On a blocked device nothing happens, not even the click report.
        if (DeviceUtils.isBlocked()) {
            return
        }
        // A null URL is reported as an empty string.
        ExposureHelper.reportButtonClick("2", name, url ?: "")

        when (url) {
            LOG_INFO_DEEPLINK,
            REMOTE_DEEPLINK -> {
                // log/remote 直接本地跳转
                WebSiteLog.info(TAG, "JUMP_TYPE_LOG、JUMP_TYPE_REMOTE jumpByLocalIntent")
                jumpByUrl(view, context, url)
            }
            else -> {
                // 深度跳转，失败时再本地跳转
                if (!DeeplinkUtils.jumpToDeepLink(context, url)) {
                    WebSiteLog.info(TAG, "deeplink jump fail, jumpByLocalIntent")
                    // For example, if the data-cleaning deeplink cannot be opened, `jumpByUrl`
                    // matches the same string and calls `jumpToPhoneClear` instead.
                    jumpByUrl(view, context, url)
                }
            }
        }
    }
}
