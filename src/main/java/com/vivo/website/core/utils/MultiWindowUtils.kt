/*
 * Answers window-layout questions for an activity: whether a foldable device is unfolded, and
 * whether the activity is in multi-landscape, freeform or multi-window mode. Several checks read
 * hidden framework members by reflection. When that reflection fails, they fall back to
 * configuration text or flags, or to false. isMultiWindowActive is the only helper that calls
 * another: it is true only for a foldable device that is not in the folded state.
 */
package com.vivo.website.core.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display

import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager

object MultiWindowUtils {
    private val TAG = "MultiWindowsUtils"

    @JvmStatic
    fun isMultiWindowActive(context: Context?): Boolean {
        // Non-foldable devices return false before any reflection runs.
        if (!DeviceTypeInfoManager.isFoldable()) {
            return false
        }
        return !isFolderState(context)
    }

    /**
     * false 为展开态，true 为折叠态
     */
    private fun isFolderState(context: Context?): Boolean {
        try {
            val display = BaseApplication.getInstance().getSystemService(Context.DISPLAY_SERVICE)
                    as DisplayManager
            // Display 0 is taken from the application's DisplayManager, not from the passed
            // context, and its private DisplayInfo supplies uniqueId. The state counts as folded
            // only when that id equals the exact string compared below.
            val d = display.getDisplay(0)
            val fieldDisplayInfo = Display::class.java.getDeclaredField("mDisplayInfo")
            fieldDisplayInfo.isAccessible = true
            val mDisplayInfo = fieldDisplayInfo[d]
            val fieldUniqueId = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId")
            fieldUniqueId.isAccessible = true
            val uniqueId = fieldUniqueId[mDisplayInfo] as String?
            return "local:secondary" == uniqueId
        } catch (e: Exception) {
            AppLog.info(TAG, "isFolderState exception", e)
            // In the fallback, an Activity context is judged by its configuration text: it is
            // folded unless the text mentions multi-landscape.
            if (context is Activity) {
                if (context.resources != null && context.resources.configuration != null) {
                    val s = context.resources.configuration.toString()
                    return !s.contains("multi-landscape")
                }
            }
            if (BaseApplication.getInstance() != null && BaseApplication.getInstance().resources != null
                && BaseApplication.getInstance().resources.configuration != null
            ) {
                // Otherwise the application's screenLayout long bits decide, and any value other
                // than SCREENLAYOUT_LONG_NO counts as folded. Without application resources the
                // answer is false, meaning unfolded.
                return (BaseApplication.getInstance().resources.configuration.screenLayout
                        and Configuration.SCREENLAYOUT_LONG_MASK) != Configuration.SCREENLAYOUT_LONG_NO
            }
            return false
        }
    }

    fun isMultiLandscape(activity: Activity): Boolean {
        // The check depends on the token appearing in Configuration.toString output.
        val s = activity.resources.configuration.toString()
        return s.contains("multi-landscape")
    }

    fun isInFreeFormMode(activity: Activity): Boolean {
        return try {
            // Below API 30 freeform is never reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            @Suppress("DEPRECATION")
            val info = am.getRunningTasks(1).ifEmpty {
                AppLog.debug(TAG, "No running tasks found")
                return false
            }[0]

            // Any missing field or method, or a failed cast, along this reflective chain lands in
            // the catch and yields false.
            val configField = info.javaClass.getField("configuration").apply { isAccessible = true }
            val configuration = configField.get(info) as Configuration
            val windowConfigurationField = configuration.javaClass.getField("windowConfiguration").apply { isAccessible = true }
            val windowConfiguration = windowConfigurationField.get(configuration)
            val getWindowingModeMethod = windowConfiguration.javaClass.getMethod("getWindowingMode")
            val windowingMode = getWindowingModeMethod.invoke(windowConfiguration) as Int

            AppLog.info(TAG, "isWindowInFreeForm, windowingMode: $windowingMode")

            // The freeform value compared against depends on the API level: 34 and above uses the
            // first constant, and older levels use the second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                windowingMode == 106  // WINDOWING_MODE_FREEFORM
            } else {
                windowingMode == 5  // WINDOWING_MODE_FREEFORM
            }
        } catch (e: Exception) {
            AppLog.error(TAG, "Reflection failed: ${e.message}")
            false
        }
    }

    /**
     * 判断 activity 是否处于多窗口模式
     * @param activity
     * @return true 为处于多窗口模式, false 反之
     */
    fun isInMultiWindow(activity: Activity): Boolean {
        // Uses only the platform's own flag, with no foldable or reflection checks.
        return activity.isInMultiWindowMode
    }
}
