/*
 * Clears every notification this app has posted, using the NotificationManager from the
 * application context. If the service lookup returns null, nothing happens.
 */
package com.vivo.website.core.utils.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.WebSiteLog;

public class NotificationUtils {

    /**
     * 清除所有通知
     */
    public static void cancelAllNotifications() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            WebSiteLog.info("LocalNotificationManagerUtils", "cancelAllNotify");
            notificationManager.cancelAll();
        }
    }

}
