// Stand-in for the push SDK's receiver (com.vivo.push): the push service (PushManager.deliver)
// sends each message to the app's subclass; a notification message is posted here unless the app
// intercepts it, a tap opening the intent the app gave.
package com.vivo.push.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.util.NotifyAdapterUtil;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_NOTIFICATION = "com.vivo.push.notification";
    public static final String EXTRA_MESSAGE = "com.vivo.push.message";
    public static final String EXTRA_REG_ID = "com.vivo.push.regid";
    private static final String CHANNEL = "push_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isAllowNet(context)) {
            return;
        }
        Object message = intent.getSerializableExtra(EXTRA_NOTIFICATION);
        if (message instanceof UPSNotificationMessage) {
            UPSNotificationMessage ups = (UPSNotificationMessage) message;
            NotifyArriveCallbackByUser answer = onNotificationMessageArrived(context, ups);
            if (answer == null || !answer.isIntercept()) {
                post(context, ups, answer == null ? null : answer.getIntent());
            }
        }
        String regId = intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        Object passThrough = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (passThrough instanceof UnvarnishedMessage) {
            onTransmissionMessage(context, (UnvarnishedMessage) passThrough);
        }
    }

    private void post(Context context, UPSNotificationMessage message, Intent tap) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true);
        if (tap != null) {
            tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, (int) message.getMsgId(), tap,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NotifyAdapterUtil.getNotifyId(), builder.build());
    }

    public boolean isAllowNet(Context context) {
        return true;
    }

    public NotifyArriveCallbackByUser onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        return null;
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
