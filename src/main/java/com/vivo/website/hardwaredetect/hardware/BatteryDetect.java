/*
 * Reports the battery health code. It prefers the value the receiver last stored and otherwise
 * reads the health from the sticky battery broadcast.
 */
package com.vivo.website.hardwaredetect.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.vivo.website.core.ui.base.BaseApplication;

/**
 * Battery health as the system reports it (BatteryManager.BATTERY_HEALTH_*).
 */
public class BatteryDetect {

    /**
     * -1 means no battery broadcast has reached the receiver yet. The field is volatile so that a
     * value written on the receiver's thread is seen by callers on other threads.
     */
    private static volatile int sHealth = -1;

    /**
     * The last health the receiver got, or else the one in the sticky battery broadcast.
     */
    public static int getHealthBattery() {
        if (sHealth < 0) {
            // Registering a null receiver only returns the current sticky intent and subscribes
            // nothing. The result is not stored, so each call made before the first broadcast
            // reads it again.
            Intent sticky = BaseApplication.getInstance().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return sticky == null ? BatteryManager.BATTERY_HEALTH_UNKNOWN
                    : sticky.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        }
        return sHealth;
    }

    public static class BatteryStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, and the last stored health stays in place.
            if (intent != null && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                sHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            }
        }
    }
}
