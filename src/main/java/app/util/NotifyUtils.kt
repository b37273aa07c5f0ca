/*
 * Decides when to prompt the user again about disabled notifications, and supports that prompt.
 * shouldShowNotifyRecallDialog checks the system-wide switch through isSystemNotifyEnabled, then
 * throttles using a stored last-shown time. openNotifySettings opens the app's notification
 * settings, and the two report methods send the prompt's show and button events asynchronously.
 * Every query reads from the application instance.
 */
package app.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.stats.ReportFacade
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.WebSiteLog
import preferences.PrefsHelper
import java.util.HashMap
import vivo.util.VLog

object NotifyUtils {
@JvmStatic
fun shouldShowNotifyRecallDialog(interval : Long ): Boolean {
    WebSiteLog.info("NotifyUtils", "isNeedShowNotifyRecallDialog")
    if (isSystemNotifyEnabled()) { // 通知权限开启
        WebSiteLog.info("NotifyUtils", "isNeedShowNotifyRecallDialog system notify open")
        return false
    }
    WebSiteLog.info("NotifyUtils", "isNeedShowNotifyRecallDialog system notify close")
    val dialogShowTime = PrefsHelper.getNotifyDialogShowTime()
    val currTime = System.currentTimeMillis()
    val timeDiff = currTime - dialogShowTime
    // A stored time of 0 or less counts as never shown and shows. Example: interval 86400000 with
    // the dialog shown 3600000 ms ago gives timeDiff 3600000, which is inside 0 until interval, so
    // it is hidden; a stored time in the future gives a negative timeDiff, which is outside the
    // range, so it shows.
    if (currTime > 0 && dialogShowTime > 0) {
        if (timeDiff in 0 until interval) {
            WebSiteLog.info("NotifyUtils", "isNeedShowNotifyRecallDialog hide---$currTime---$dialogShowTime---$timeDiff")
            return false
        }
        WebSiteLog.info("NotifyUtils", "isNeedShowNotifyRecallDialog show---$currTime---$dialogShowTime---$timeDiff")
        return true
    }
    WebSiteLog.info("NotifyUtils", "isNeedShowNotifyRecallDialog default show---$currTime---$dialogShowTime---$timeDiff")
    return true
}

@JvmStatic
fun isChannelEnabled(channelId: String): Boolean {
    val notificationManager = BaseApplication.getInstance().getSystemService(NotificationManager::class.java)
    val channel = notificationManager?.getNotificationChannel(channelId)
    // Reports disabled only when the channel exists with importance NONE; a missing manager or an
    // unknown channel id counts as enabled.
    return !(channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE)
}

@JvmStatic
fun isAndroid13OrAbove(): Boolean {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
}

@JvmStatic
fun isSystemNotifyEnabled(): Boolean {
    // Starts false, so an exception during the query is treated as notifications disabled.
    var isNeedShowNotify = false
    try {
        val notification = NotificationManagerCompat.from(BaseApplication.getInstance())
        isNeedShowNotify = notification.areNotificationsEnabled()
        VLog.i("NotifyUtils", "isSystemNotifyEnabled: $isNeedShowNotify")
    } catch (e: Exception) {
        VLog.i("NotifyUtils", "isSystemNotifyEnabled ERROR")
    }
    return isNeedShowNotify
}

@JvmStatic
fun openNotifySettings(activity: Activity): Boolean {
    try {
        val pkg: String = activity.getPackageName()
        val appInfo: ApplicationInfo = activity.getApplicationInfo()
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg)
        // Returns true once startActivity returns, and false if building or starting the intent
        // throws.
        intent.putExtra("app_uid", appInfo.uid)
        activity.startActivity(intent)
        return true
    } catch (e: Exception) {
        VLog.i("NotifyUtils", "start settingspage error: " + e.message)
    }
    return false
}

@JvmStatic
fun reportDialogBtnClick(reportId : String, agree: Int){
    WebSiteLog.info("NotifyUtils", "pushDialogBtnClickReport, reportId=$reportId, isAgree=$agree")
    val params : HashMap<String, String> = hashMapOf()
    // agree goes out as its decimal string with the second status constant; reportDialogShow uses
    // the first status and no params.
    params["agree"] = agree.toString()
    ReportFacade.reportAsync(reportId, ReportFacade.sSecondStatus, params)
}

@JvmStatic
fun reportDialogShow(reportId : String){
    WebSiteLog.info("NotifyUtils", "pushDialogShowReport, reportId=$reportId")
    ReportFacade.reportAsync(reportId, ReportFacade.sFirstStatus, null)
}
}
