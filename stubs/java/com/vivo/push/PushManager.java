// Stand-in for the maker's push SDK client (com.vivo.push): push delivery is a service that is not
// rebuilt; the client starts and keeps the notification style it is given, and deliver() hands a
// message to the app's own receiver (the subclass of PushMessageReceiver its manifest names), as the
// service would.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.PushMessageReceiver;

import java.io.Serializable;

public class PushManager {
    private static PushManager instance;
    private final Context context;
    private boolean initialized;
    private int notifyStyle;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void setNotifyStyle(int style) {
        notifyStyle = style;
    }

    /** Sends a notification or pass-through message to the app's push receivers. */
    public void deliver(Serializable message) throws PackageManager.NameNotFoundException {
        String extra = message instanceof UPSNotificationMessage
                ? PushMessageReceiver.EXTRA_NOTIFICATION : PushMessageReceiver.EXTRA_MESSAGE;
        ActivityInfo[] receivers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
            try {
                if (PushMessageReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                    context.sendBroadcast(new Intent().setClassName(context, receiver.name).putExtra(extra, message));
                }
            } catch (ClassNotFoundException e) {
                // a receiver of another build: not ours to deliver to
            }
        }
    }
}
