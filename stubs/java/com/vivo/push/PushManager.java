// Stand-in for the maker's push SDK client (com.vivo.push): push delivery is a service that is not
// rebuilt; initialize() registers the app (a registration id, handed to its receiver's
// onReceiveRegId), the client keeps the notification style it is given, and deliver() hands a
// message to a registered app's own receiver (the subclass of PushMessageReceiver its manifest
// names), as the service would.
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
        // one client a running app
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void initialize() {
        if (!initialized) {
            initialized = true;
            send(PushMessageReceiver.EXTRA_REG_ID, java.util.UUID.randomUUID().toString());
        }
    }

    public void setNotifyStyle(int style) {
        notifyStyle = style;
    }

    /** Sends a notification or pass-through message to the app's push receivers. */
    public void deliver(Serializable message) {
        if (!initialized) {
            throw new IllegalStateException("the app has not registered for push");
        }
        send(message instanceof UPSNotificationMessage
                ? PushMessageReceiver.EXTRA_NOTIFICATION : PushMessageReceiver.EXTRA_MESSAGE, message);
    }

    private void send(String extra, Serializable message) {
        ActivityInfo[] receivers;
        try {
            receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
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
