package app.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.DrawableRes;

import app.message.MessageInfo;
import app.stats.ReportFacade;
import app.util.IntentUtil;

import com.torviria.core.utils.VRomUtils;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.push.PushGuideActivity;

import java.util.HashMap;

/**
 * 提示管理类
 */
public class LocalNotificationManager {

    private static boolean channelCreated = false;

    private static boolean isBigUpgrade(int newCode) {
        if (!channelCreated) {
            createNotificationChannels();
            channelCreated = true;
        }
        int oldCode = BaseApplication.getInstance().getAppId();
        if (newCode - oldCode <= 100) {
            WebSiteLog.i("LocalNotificationManager", "checkShowAppUpdateNotify the version is not a big upgrade");
            return false;
        }
        WebSiteLog.i("LocalNotificationManager", "checkShowAppUpdateNotify the version is a big upgrade");
        return true;
    }

    @DrawableRes
    private static int getNotifyIcon() {
        int icon;
        WebSiteLog.i("LocalNotificationManager", "getNotifyIcon");
        if (!channelCreated) {
            channelCreated = true;
            createNotificationChannels();
        }

        if (BrandUtils.isIqooFamily()) {
            WebSiteLog.i("LocalNotificationManager", "getNotifyIcon iQOO icon");
            icon = R.drawable.iqoo_push_ard8_icon;
            WebSiteLog.i("LocalNotificationManager", "getNotifyIcon iQOO ard8 icon");
        } else if (BrandUtils.isJoviApp()) {
            icon = R.drawable.jovi_push_ard8_icon;
        } else {
            WebSiteLog.i("LocalNotificationManager", "getNotifyIcon vivo icon");
            icon = R.drawable.vivo_push_ard8_icon;
            WebSiteLog.i("LocalNotificationManager", "getNotifyIcon vivo ard8 icon");
        }
        return icon;
    }

    private static void createNotificationChannels() {
        Context context = BaseApplication.getInstance();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String nameUpdate = context.getString(R.string.main_notification_update);
        String nameCustomize = context.getString(R.string.main_notification_system);
        NotificationChannel updateChannel = new NotificationChannel("websit_channel_silent", nameUpdate, NotificationManager.IMPORTANCE_HIGH);
        updateChannel.enableLights(false);
        updateChannel.enableVibration(false);
        updateChannel.setSound(null, null);
        NotificationChannel customizeChannel =
                new NotificationChannel("websit_channel_vibration", nameCustomize, NotificationManager.IMPORTANCE_HIGH);
        customizeChannel.enableLights(true);
        customizeChannel.enableVibration(true);
        customizeChannel.setSound(null, null);
        try {
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(updateChannel);
                notificationManager.createNotificationChannel(customizeChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendNotification(
            int requestCode, Intent intent, int notificationId, String title, String content, String channel) {
        if (!channelCreated) {
            channelCreated = true;
            createNotificationChannels();
        }
        NotificationManager notificationManager =
                (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        BaseApplication.getInstance(),
                        requestCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(BaseApplication.getInstance());
        boolean isIqooFamily = BrandUtils.isIqooFamily();
        boolean isJovi = BrandUtils.isJoviApp();
        int icon;
        boolean isPad = VRomUtils.isOs6OrLater(BaseApplication.getInstance());
        if (isPad) {
            if (isIqooFamily) {
                icon = R.drawable.iqoo_push_ard16_notifyicon;
            } else if (isJovi) {
                icon = R.drawable.jovi_push_ard16_notifyicon;
            } else {
                icon = R.drawable.vivo_push_ard16_notifyicon;
            }
        } else {
            if (isIqooFamily) {
                icon = R.drawable.iqoo_push_ard8_notifyicon;
            } else if (isJovi) {
                icon = R.drawable.jovi_push_ard8_notifyicon;
            } else {
                icon = R.drawable.vivo_push_ard8_notifyicon;
            }
        }
        Bundle entendBundle = new Bundle();
        entendBundle.putInt("vivo.summaryIconRes", icon);
        builder.setExtras(entendBundle);
        builder.setChannelId(channel);
        builder.setSmallIcon(getNotifyIcon())
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setShowWhen(true);
        Notification notification = builder.build();
        notification.flags &= ~Notification.FLAG_NO_CLEAR;
        notificationManager.cancel(notificationId);
        notificationManager.notify(notificationId, notification);
        WebSiteLog.i("LocalNotificationManager", "notify");
    }

    /**
     * 应用传输通知
     *
     * @param msgInfo
     */
    public static void showAppTransmissionNotify(MessageInfo msgInfo) {
        WebSiteLog.i("LocalNotificationManager", "showAppTransmissionNotify");
        if (!channelCreated) {
            channelCreated = true;
            createNotificationChannels();
        }
        String title = msgInfo.msgTitle;
        String content = msgInfo.msgContent;
        Intent intent = IntentUtil.createActivityIntent(PushGuideActivity.class);
        intent.putExtra("push_jump", msgInfo.msgJump);
        intent.putExtra("push_jump_from", "push_message");
        intent.putExtra("push_id", String.valueOf(msgInfo.msgId));
        intent.putExtra("push_title", title);
        intent.putExtra("auto", msgInfo.ignoredTitle);
        intent.putExtra("auto_type", String.valueOf(msgInfo.subMessageSource));

        if (msgInfo.msgType == 3) {
            intent.putExtra("tab_id", 3);
            WebSiteLog.i("LocalNotificationManager", "showAppTransmissionNotify community type");
        }
        intent.putExtra("message_type", String.valueOf(msgInfo.msgType));
        int notificationId = (int) Long.parseLong(msgInfo.msgId);
        sendNotification(notificationId, intent, notificationId, title, content, "websit_channel_vibration");
    }

    /**
     * 显示应用升级通知
     *
     * @param newCode
     */
    public static void showAppUpgradeNotify(final String newVersion, int newCode) {
        WebSiteLog.i("LocalNotificationManager", "showAppUpgradeNotify, versionName=" +
                newVersion + ";versionCode=" + newCode);
        if (!channelCreated) {
            channelCreated = true;
            createNotificationChannels();
        }
        if (isBigUpgrade(newCode)) {
            WebSiteLog.i("LocalNotificationManager", "showAppUpgradeNotify is big versionCode");
        }
        if (!isBigUpgrade(newCode)) {
            WebSiteLog.i("LocalNotificationManager", "showAppUpgradeNotify is small versionCode");
            return;
        }
        Intent intent = IntentUtil.createActivityIntent(
                MainActivity.class);
        intent.putExtra("com.vivo.website.action.INTENT_ACTION_WEBSITE_UPGRADE_NOTIFY_MAINACTIVITY",
                "" + true);
        intent.putExtra("jump_origin", "6");
        Resources resources = BaseApplication.getInstance().getResources();
        String title = StringUtils.formatString(resources, R.string.version_upgrade_notication_title, newVersion);
        String apkName = StringUtils.getBrandString(BaseApplication.getInstance(), R.string.website_app_name, R.string.website_app_name_iqoo, R.string.website_app_name_jovi);
        String content = StringUtils.formatString(resources, R.string.main_update_notify, apkName);
        int requestCode = 0;
        int notifyId = 100000;
        WebSiteLog.i("LocalNotificationManager", "showAppUpgradeNotify");
        sendNotification(requestCode, intent, notifyId, title, content, "websit_channel_silent");
    }

    /**
     * 显示ewarranty notify
     */
    public static void showBranotroActivateNotify() {
        WebSiteLog.i("LocalNotificationManager", "showBranotroActivateNotify");
        if (!channelCreated) {
            createNotificationChannels();
            channelCreated = true;
        }
        HashMap<String, String> map = new HashMap<>();
        ReportFacade.reportAsync("022|001|02|009", ReportFacade.sFirstStatus, map);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("target_tab", String.valueOf(2));
        params.put("target_tab_source", String.valueOf(2));
        params.put("jump_origin", "1");
        params.put("mode", "1");
        params.put("toBranotroOrigin", "1");

        Uri branotroUri =
                Uri.parse(
                        NetworkUtils.appendParams(
                                "website://com.vivo.website/app/branotro", params));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(branotroUri);
        Resources res = BaseApplication.getInstance().getResources();
        String title = StringUtils.formatString(res, R.string.main_common_branotro_activate_notify_title, BrandUtils.getBrandName());
        String content = StringUtils.formatString(res, R.string.main_ew_notify, StringUtils.getBrandString(BaseApplication.getInstance(), R.string.website_app_name, R.string.website_app_name_iqoo, R.string.website_app_name_jovi));
        sendNotification(0, intent, 200000, title, content,
                "websit_channel_vibration");
    }

    public static void cancelBranotroNotify() {
        if (!channelCreated) {
            createNotificationChannels();
            channelCreated = true;
        }
        WebSiteLog.debug("LocalNotificationManager", "cancel branotro notify");
        NotificationManager notificationManager =
                (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(200000);
        }
    }
}
