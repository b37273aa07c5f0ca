/*
 * Tracks whether the app is in the foreground and drives remote-config requests from app-level
 * lifecycle events, which AppLifecycleImpl delivers. Going to the background pauses
 * RemoteConfigManager and notifies every registered LifecycleListener. It also sets
 * pendingRefresh, so the next foreground may start a request if RemoteConfig reports that a
 * refresh is needed. pushPending switches that request's source to the emergency push source. Each
 * event updates the flags, then returns early when AppSettings is disabled.
 */
package app.lifecycle;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;

import common.AppLogger;
import common.AppStateCleaner;
import com.vivo.website.core.utils.SingletonHolder;

import config.RemoteConfig;

import core.AppSettings;
import core.LifecycleListener;
import core.LifecycleListenerRegistry;

public class AppLifecycleControl {

    private static final SingletonHolder<AppLifecycleControl> instanceHolder
            = new SingletonHolder<AppLifecycleControl>() {
        @Override
        protected AppLifecycleControl create() {
            return new AppLifecycleControl();
        }
    };

    private boolean foreground = false;
    /**
     * Set when the app goes to the background (or is destroyed with restoreOnDestroy), and cleared
     * by the next foreground that passes the enabled check.
     */
    private boolean pendingRefresh = false;
    private boolean pushPending = false;

    private AppLifecycleControl() {
    }

    public static AppLifecycleControl getInstance() {
        return instanceHolder.get();
    }

    public void onAppBackground() {
        final String TAG = "AppLifecycleControl";
        AppLogger.info(TAG, "appBackground");
        this.foreground = false;
        // Set before the enabled check, so it is recorded even while the settings are disabled.
        this.pendingRefresh = true;
        if (!AppSettings.getInstance().isEnabled()) {
            return;
        }

        if (AppSettings.getInstance().isPolling()) {
            AppLogger.info(TAG, "关闭轮询任务 for AppBackground");
        } else {
            AppLogger.info(TAG, "pause request for AppBackground");
        }
        // Requests are paused in both polling and non-polling mode; only the log text differs.
        RemoteConfigManager.getInstance().pauseRequest();

        LifecycleListener[] listeners = LifecycleListenerRegistry.instance.getAll();
        for (LifecycleListener listener : listeners) {
            listener.onBackground();
        }
    }

    public void onAppDestroyed() {
        final String TAG = "AppLifecycleControl";
        AppLogger.info(TAG, "appDestroyed");
        this.foreground = false;
        if (!AppSettings.getInstance().isEnabled()) {
            return;
        }

        AppStateCleaner.clear();

        LifecycleListener[] listeners = LifecycleListenerRegistry.instance.getAll();
        for (LifecycleListener listener : listeners) {
            listener.onDestroy();
        }

        // restoreOnDestroy decides whether the next foreground runs the refresh check.
        if (AppSettings.getInstance().restoreOnDestroy) {
            this.pendingRefresh = true;
        } else {
            this.pendingRefresh = false;
        }
    }

    public void onAppForeground() {
        final String TAG = "AppLifecycleControl";
        AppLogger.info(TAG, "appForeground");
        this.foreground = true;
        if (!AppSettings.getInstance().isEnabled()) {
            return;
        }

        // Without pendingRefresh, a foreground event never starts a request.
        if (pendingRefresh) {
            if (this.pushPending) {
                // Cleared before the refresh check, so the push source is used at most once even
                // when no request is started.
                this.pushPending = false;
                if (RemoteConfig.getInstance().isRefreshNeeded()) {
                    if (AppSettings.getInstance().isPolling()) {
                        AppLogger.info(TAG, "发起轮询任务 for AppForeground FROM_PUSH");
                    } else {
                        AppLogger.info(TAG, "request for AppForeground FROM_PUSH");
                    }
                    RemoteConfigManager.getInstance().startRequest(RemoteConfigManager.RequestFrom.FROM_PUSH_UPDATE_EMERGENCY);
                }
            } else {
                if (RemoteConfig.getInstance().isRefreshNeeded()) {
                    if (AppSettings.getInstance().isPolling()) {
                        AppLogger.info(TAG, "发起轮询任务 for AppForeground FROM_APP_FOREGROUND");
                    } else {
                        AppLogger.info(TAG, "request for AppForeground FROM_APP_FOREGROUND");
                    }
                    RemoteConfigManager.getInstance().startRequest(RemoteConfigManager.RequestFrom.FROM_APP_FOREGROUND);
                }
            }
            // Cleared whether or not a request was started, so one background allows one check.
            this.pendingRefresh = false;
        }
    }

    public void setForeground(boolean value) {
        this.foreground = value;
    }

    public void setPendingRefresh(boolean value) {
        this.pendingRefresh = value;
    }
}
