// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Where the SDK keeps its stores (a base path per process) and the SDK's own device id. */
public final class ConfigHelper {
    private final Context context;
    private final String basePath;
    private String deviceId;

    public ConfigHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.basePath = this.context.getPackageName();
    }

    public Context getContext() {
        return context;
    }

    public String getBasePath() {
        return basePath;
    }

    /** A random id made on first use and kept. */
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences sp = context.getSharedPreferences("vivo-data-device_" + basePath, Context.MODE_PRIVATE);
            deviceId = sp.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                sp.edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }
}
