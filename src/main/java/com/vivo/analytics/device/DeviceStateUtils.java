/*
 * Process-wide device state held in statics: screen and battery values that DeviceStateObserver
 * writes and other code reads, an OS name looked up once by reflection and cached, and a
 * power-save check. The power-save answer comes from a system setting when getOsName returns the
 * fixed name used below Android 10. Otherwise it is queried from PowerManager at most once every
 * ten seconds, and the last answer is reused in between.
 */
package com.vivo.analytics.device;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.analytics.internal.log.Logger;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeviceStateUtils {
    private static final String TAG = "DeviceStateUtils";

    /**
     * Starts as true, and batteryLevel as 100, so readers see those values until a receiver or
     * setter changes them.
     */
    private static AtomicBoolean screenOn = new AtomicBoolean(true);

    private static AtomicInteger batteryLevel = new AtomicInteger(100);

    private static AtomicBoolean powerSaveCache = new AtomicBoolean(false);
    /**
     * Empty means not yet known; readOsName keeps retrying until a non-empty name is stored.
     */
    private static volatile String osNameCache = "";
    private static final Object osNameLock = new Object();

    /**
     * elapsedRealtime of the last PowerManager query. It is 0 at start, so the first query waits
     * until the clock reaches ten seconds since boot.
     */
    private static volatile long lastPowerCheckTime = 0;

    public static void setScreenOn(boolean usingStatus) {
        screenOn.set(usingStatus);
    }

    public static boolean isScreenOn() {
        return screenOn.get();
    }

    public static int getBatteryLevel() {
        return batteryLevel.get();
    }

    public static void setBatteryLevel(int level) {
        batteryLevel.set(level);
    }

    /**
     * Reads the capacity percentage directly from BatteryManager and does not touch the cached
     * level.
     */
    public static int getBatteryCapacity(Context context) {
        return context.getSystemService(BatteryManager.class).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * Any failure, including a null service, yields false.
     */
    private static boolean queryPowerSaveMode(Context context) {
        boolean isSavePowerMode = false;

        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            isSavePowerMode = powerManager.isPowerSaveMode();
        } catch (Throwable e) {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "isPowerSaveMode()", e);
            }
        }

        return isSavePowerMode;
    }

    public static String getOsName() {
        // Below Android 10 there is no lookup: the fixed name is returned and also written to the
        // cache.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Logger.DEBUG)
                Logger.debug(TAG, "getOsName, before android 10 (osName): Funtouch");

            return osNameCache = "Funtouch";
        } else {
            return readOsName();
        }
    }

    private static String readOsName() {
        String os = "";

        // Fast path without the lock; the volatile field makes a name stored by another thread
        // visible here.
        if (!TextUtils.isEmpty(osNameCache)) {
            if (Logger.DEBUG)
                Logger.debug(TAG, "getOsNameByReflection, use cached reflection to get os name (osName): " + osNameCache);

            return osNameCache;
        }

        synchronized (osNameLock) {
            // Checked again under the lock, so when several threads arrive with an empty cache,
            // only the first runs the reflection.
            if (TextUtils.isEmpty(osNameCache)) {
                try {
                    final Class<?> c = Class.forName("android.os.FtBuild");
                    final Method method = c.getMethod("getOsName");
                    // The method is static, so invoke takes null as the receiver. A null result
                    // leaves the cache counted as empty, and null is returned.
                    os = (String)method.invoke(null);
                    osNameCache = os;

                    if (Logger.DEBUG)
                        Logger.debug(TAG, "getOsNameByReflection, use reflection to get os name (osName): " + osNameCache);
                } catch (Throwable e) {
                    // fall back to the system property
                    os = SystemPropertyUtils.get("ro.vivo.os.name", "");
                    // Only a non-empty property value is cached; otherwise an empty string is
                    // returned and the next call tries reflection again.
                    if (!TextUtils.isEmpty(os)) {
                        osNameCache = os;
                    }

                    if (Logger.DEBUG)
                        Logger.debug(TAG, "Exception: exception in getOsNameByReflection");
                }
            } else {
                // Another thread filled the cache while this one waited for the lock.
                os = osNameCache;

                if (Logger.DEBUG)
                    Logger.debug(TAG, "getOsNameByReflection, use reflection to get os name (osName): " + osNameCache);
            }
        }
        return os;
    }

    public static boolean isPowerSaveMode2(Context context) {
        // Devices below Android 10 always get the fixed name, so they always take the settings
        // path.
        if("Funtouch".equals(getOsName())) {
            boolean isSavePowerMode = readPowerSaveType(context);
            if (Logger.DEBUG) {
                Logger.debug(TAG, "fos, calculate directly, isSavePowerMode: " + isSavePowerMode);
            }
            return isSavePowerMode;
        } else {
            final long checkInterval = 10 * 1000L;
            // Within ten seconds of the last query the cached answer is used: after a query at
            // 20000 ms, a call at 25000 ms reuses it and one at 30000 ms queries again.
            if (Math.abs(SystemClock.elapsedRealtime() - lastPowerCheckTime) < checkInterval) {
                boolean isSavePowerMode = powerSaveCache.get();

                if (Logger.DEBUG) {
                    Logger.debug(TAG, "vos, get from cache, isSavePowerMode: " + isSavePowerMode);
                }

                return isSavePowerMode;
            } else {
                // The time is stamped before the query, so concurrent callers in that window read
                // the previous cached answer instead of querying as well.
                lastPowerCheckTime = SystemClock.elapsedRealtime();

                boolean isSavePowerMode = queryPowerSaveMode(context);
                powerSaveCache.set(isSavePowerMode);

                if (Logger.DEBUG) {
                    Logger.debug(TAG, "vos, calculate from cross-process, isSavePowerMode: " + isSavePowerMode);
                }

                return isSavePowerMode;
            }
        }
    }
    /**
     * Only a stored value of 2 gives true; a missing setting defaults to 1 and gives false.
     */
    private static boolean readPowerSaveType(final Context context) {
        return Settings.System.getInt(context.getContentResolver(), "power_save_type", 1) == 2;
    }
}
