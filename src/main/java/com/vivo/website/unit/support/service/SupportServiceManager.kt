/*
 * Top-level checks that decide whether support features are offered. `isLogInfoOpen` passes only
 * on a vivo overseas device running API 29 or newer. It then reads the `support_vivo.com`
 * meta-data flag from the installed log app, or falls back to the online setting when that app is
 * absent.
 */
package com.vivo.website.unit.support.service

import android.os.Build
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import app.settings.AppPreferences

/**
 * True only on a vivo overseas device that is not a test build.
 */
fun isSupportAvailable(): Boolean = DeviceTypeInfoManager.getInstance().isVivoOverseasDevice && !BrandUtils.isTestBuild()

/**
 * True when the feedback package is installed, or on any build that is not a test build.
 */
fun isFeedbackAvailable(): Boolean = PackageUtils.getInstance().isPackageInstalled("com.vivo.feedback")
        || !BrandUtils.isTestBuild()

/**
 * 当前log是否开启
 */
fun isLogInfoOpen(): Boolean {
        if (!DeviceTypeInfoManager.getInstance().isVivoOverseasDevice) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            WebSiteLog.info("SupportServiceManager", "isLogInfoOpen, SDK_INT<29")
            return false
        }
        // 已安装 log apk 时读取其 meta-data，否则使用在线配置
        return if (PackageUtils.getInstance().isPackageInstalled("com.android.bbklog")) {
            WebSiteLog.info("SupportServiceManager", "isLogInfoOpen, has install log apk")
            // The result comes from the log app's own meta-data, so it takes precedence over the
            // online preference whenever that package is present.
            PackageUtils.getInstance().readBooleanMetaData("com.android.bbklog", "support_vivo.com")!!
        } else {
            AppPreferences.isLogOn()
        }
    }
