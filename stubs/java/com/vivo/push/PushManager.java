// Stand-in for the maker's push SDK client (com.vivo.push): push delivery is a service that is not
// rebuilt; the client starts and keeps the notification style it is given.
package com.vivo.push;

import android.content.Context;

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
}
