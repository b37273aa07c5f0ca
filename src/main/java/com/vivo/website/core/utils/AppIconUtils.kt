/*
 * Decides once whether app icon replacement is supported and caches the answer for
 * isIconReplaceSupported. Only devices that DeviceTypeInfoManager flags through
 * isVivoOverseasDevice qualify. On those, API levels below 35 are unsupported and levels above 35
 * are supported. At exactly 35, a system feature attribute is read by reflection.
 */
package com.vivo.website.core.utils

import android.os.Build

import com.vivo.website.core.utils.manager.DeviceTypeInfoManager

object AppIconUtils {
    private const val TAG = "AppIconUtils"
    /**
     * Computed when the object initializes, so the reflective lookup runs at most once per
     * process.
     */
    private val supportIconReplace: Boolean = checkIconReplaceSupport()

    /**
     * 安卓15以下不支持，安卓15读取系统特性配置判断，安卓16及以上支持
     */
    private fun checkIconReplaceSupport(): Boolean {
        if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return false
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return try {
                    val ftFeatureClass = StaticMethodUtils.loadClass("android.util.FtFeature");
                    val isSupportIconReplaceVal = StaticMethodUtils.invokeStatic(
                        ftFeatureClass,
                        "getFeatureAttribute",
                        arrayOf(
                            String::class.java,
                            String::class.java,
                            String::class.java
                        ),
                        "vivo.software.iconredraw",
                        "vmic_icons_replace",
                        "false"
                    ) as String
                    AppLog.debug(TAG, "isSupportIconReplace:$isSupportIconReplaceVal")
                    // Only the text "true", in any letter case, gives true.
                    isSupportIconReplaceVal.toBoolean()
                } catch (t: Throwable) {
                    AppLog.error(TAG, "isSupportIconReplace error", t)
                    false
                }
            } else {
                return true
            }
        } else {
            return false
        }
    }

    fun isIconReplaceSupported(): Boolean {
        return supportIconReplace
    }
}
