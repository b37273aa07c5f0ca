/*
 * Watches network, screen and battery changes for one Context and forwards each change to a
 * caller-supplied Callback2. Each watcher lives in its own field, which also serves as the
 * registered flag: a register call adds nothing while the field is set, and the matching
 * unregister clears it only when removal succeeds. Network watching prefers a default-network
 * callback and switches to the connectivity broadcast if that registration throws. Screen state
 * and battery level are also written into the DeviceStateUtils statics, so other code can read
 * them without a callback.
 */
package com.vivo.analytics.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.analytics.internal.log.Logger;

public final class DeviceStateObserver {
    private static final String TAG = "DeviceStateObserver";

    /**
     * Unregistering must go through the Context that registered, so every register and unregister
     * call uses this one.
     */
    @NonNull private final Context context;

    /**
     * Stays non-null after the broadcast fallback as well, which is how unregisterNetworkCallback
     * still reaches its receiver branch.
     */
    private ConnectivityManager.NetworkCallback networkCallback = null;
    private BroadcastReceiver connectivityReceiver = null;
    private BroadcastReceiver screenReceiver = null;
    private BroadcastReceiver batteryReceiver = null;

    public DeviceStateObserver(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns true in every case: when it registered the callback, when it fell back to the
     * broadcast receiver, and when a callback was already held. The handler selects the thread
     * that runs onAvailable and onLost.
     */
    public boolean registerNetworkCallback(Callback2<Boolean> changeCallback, Handler handler) {
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(@NonNull Network network) {
                    // The caller's callback runs only when NetworkUtil.onNetworkAvailable returns
                    // true; otherwise the event is dropped.
                    if (!NetworkUtil.onNetworkAvailable(context, network)) {
                        return;
                    }
                    if (changeCallback != null) {
                        // Passes NetworkUtil's overall connected state, not whether this
                        // particular network came up.
                        changeCallback.onChanged(NetworkUtil.isConnected());
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    if (!NetworkUtil.onNetworkLost(context, network)) {
                        return;
                    }
                    if (changeCallback != null) {
                        changeCallback.onChanged(NetworkUtil.isConnected());
                    }
                }

            };

            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Called before registration, so it runs ahead of any callback that reaches
            // NetworkUtil.
            NetworkUtil.initNetworkState(context);

            try {
                // On older Android versions or without the network-state permission this throws,
                // and the catch below registers the broadcast receiver instead.
                manager.registerDefaultNetworkCallback(networkCallback, handler);

                if (Logger.DEBUG) {
                    Logger.debug(TAG, "registerDefaultNetworkCallback.");
                }
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "Exception when registerDefaultNetworkCallback. ", e);
                }

                // fall back to the connectivity broadcast
                registerConnectivityReceiver(changeCallback);
            }
        }

        return true;
    }

    /**
     * Returns true only when something was actually removed. A failure is logged, the fields stay
     * set so a later call can retry, and false is returned.
     */
    public boolean unregisterNetworkCallback() {
        if (networkCallback != null) {
            try {
                // Checked first because the receiver is only set when the callback registration
                // threw, so in that case the callback itself was never registered.
                if (connectivityReceiver != null) {
                    context.unregisterReceiver(connectivityReceiver);
                    connectivityReceiver = null;
                    networkCallback = null;
                    return true;
                }
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    manager.unregisterNetworkCallback(networkCallback);
                    networkCallback = null;
                    return true;
                }
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "unRegisterNetworkCallback Exception:", e);
                } else {
                    Logger.error(TAG, "unRegisterNetworkCallback Exception:" + e.getMessage() );
                }
            }
        }

        return false;
    }

    /**
     * Reached only from the catch block in registerNetworkCallback.
     */
    private void registerConnectivityReceiver(final Callback2<Boolean> changeCallback) {
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Forwards only when NetworkUtil.checkNetworkChanged returns true; other
                    // broadcasts are just logged.
                    if (NetworkUtil.checkNetworkChanged(context)) {
                        if (changeCallback != null) {
                            changeCallback.onChanged(NetworkUtil.isConnected());
                        }
                    } else {
                        if (Logger.DEBUG) {
                            Logger.debug(TAG, "network not change!!!");
                        }
                    }
                }
            };

            // Its result is ignored; it runs before registerReceiver, so it happens ahead of any
            // broadcast.
            NetworkUtil.checkNetworkChanged(context);

            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            if (Logger.DEBUG) {
                Logger.debug(TAG, "registerNetReceiver.");
            }
        }
    }

    /**
     * Returns true only when this call registered the receiver; a second call while one is
     * registered, or a failure, returns false.
     */
    public boolean registerScreenReceiver(final Callback2<Boolean> changeCallback) {
        boolean result = false;
        if (screenReceiver == null) {
            try {
                screenReceiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                            return;
                        }

                        String action = intent.getAction();

                        // The value is read before and after the update, so the callback fires
                        // only on a real transition: SCREEN_ON followed by USER_PRESENT calls back
                        // once, with true.
                        boolean originalStatus = DeviceStateUtils.isScreenOn();

                        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                            DeviceStateUtils.setScreenOn(false);
                        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                            DeviceStateUtils.setScreenOn(true);
                        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                            DeviceStateUtils.setScreenOn(true);
                        }

                        boolean nowStatus = DeviceStateUtils.isScreenOn();

                        if (originalStatus != nowStatus && changeCallback != null) {
                            changeCallback.onChanged(nowStatus);
                        }
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                context.registerReceiver(screenReceiver, filter);

                result = true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "registerScreenReceiver", e);
                }
            }
        }

        Logger.error(TAG, "registerScreenReceiver success");

        return result;
    }

    /**
     * Returns true only when a registered receiver was removed; on failure the field stays set.
     * unregisterBatteryReceiver follows the same rule.
     */
    public boolean unregisterScreenReceiver() {
        if (screenReceiver != null) {
            try {
                context.unregisterReceiver(screenReceiver);
                screenReceiver = null;
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "unRegisterScreenReceiver", e);
                }
            }
        }

        return false;
    }

    public boolean registerBatteryReceiver(final Callback2<BatteryState> changeCallback) {
        if (batteryReceiver == null) {
            try {
                batteryReceiver = new BroadcastReceiver() {
                    // One state object per receiver, changed in place and handed to every
                    // callback, so a callback that keeps the reference later sees newer values.
                    final BatteryState state = new BatteryState();

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                            return;
                        }

                        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                            final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                            // Converts to a percentage with integer division: level 45 on scale 50
                            // gives 90, and 1 on 3 gives 33. Missing extras default to 100 and
                            // 100, giving 100.
                            level = level * 100 / scale;
                            // Stored on every battery broadcast, even when the callback below is
                            // not called.
                            DeviceStateUtils.setBatteryLevel(level);

                            final int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

                            // Calls back when status or health changes, when the level rises, or
                            // on every broadcast while full. A drop alone neither calls back nor
                            // updates state.level: from 80, a drop to 70 and then a rise to 75
                            // both stay silent, because 75 is not above 80.
                            if (status != state.status
                                    || level > state.level
                                    || health != state.health
                                    || status == BatteryManager.BATTERY_STATUS_FULL
                            ) {
                                state.status = status;
                                state.level = level;
                                state.health = health;

                                if (changeCallback != null) {
                                    changeCallback.onChanged(state);
                                }
                            }
                        }

                    }
                };

                // Seeds the shared level from BatteryManager first. ACTION_BATTERY_CHANGED is
                // sticky, so registering also delivers the current battery intent to onReceive.
                DeviceStateUtils.setBatteryLevel(DeviceStateUtils.getBatteryCapacity(context));
                context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "registerBatteryReceiver", e);
                }
            }
        }

        return false;
    }

    public boolean unregisterBatteryReceiver() {
        if (batteryReceiver != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
                return true;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "unRegisterBatteryReceiver", e);
                }
            }
        }

        return false;
    }

    /**
     * The boolean returned by onChanged is ignored by every caller in this class.
     */
    public interface Callback2<T> {
        boolean onChanged(T t);
    }

    /**
     * Last battery values sent to a battery callback; level is the percentage computed from the
     * level and scale extras.
     */
    public static final class BatteryState {
        public int level = 0;               // 0-100
        public int status = BatteryManager.BATTERY_STATUS_UNKNOWN;  // 1: BATTERY_STATUS_UNKNOWN; 2: BATTERY_STATUS_CHARGING; 3: BATTERY_STATUS_DISCHARGING; 4: BATTERY_STATUS_NOT_CHARGING; 5: BATTERY_STATUS_FULL
        public int health = BatteryManager.BATTERY_HEALTH_UNKNOWN;  // 1: BATTERY_HEALTH_UNKNOWN; 2: BATTERY_HEALTH_GOOD; 3: BATTERY_HEALTH_OVERHEAT; 4: BATTERY_HEALTH_DEAD; 5: BATTERY_HEALTH_OVER_VOLTAGE; 6: BATTERY_HEALTH_UNSPECIFIED_FAILURE; 7: BATTERY_HEALTH_COLD

        @Override
        public String toString() {
            return "{level: " + level + ", status: " + status + ", health: " + health + "}";
        }
    }
}
