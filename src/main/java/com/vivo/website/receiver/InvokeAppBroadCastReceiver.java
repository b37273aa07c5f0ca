/*
 * Receives broadcasts and moves all of their work onto BackgroundExecutor, so onReceive returns
 * quickly. Net-change actions drive the Branotro reminder checks, and boot completion can flag an
 * e-card red count. The daemon's net-change action also refreshes the app icon, checks for an
 * upgrade and syncs config. checkBranotroBackground applies its gates in a fixed order: the
 * usage-check red count, a one-time user type assignment, and then a due auto reminder. Each gate
 * reads and writes state held by BranotroManager.
 */
package com.vivo.website.receiver;

import app.main.RedCountManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.utils.RomVersionUtil;
import com.vivo.website.core.utils.SystemInfoUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.unit.appicon.AppIconManager;

import app.update.VersionUpgradeManager;

import executor.BackgroundExecutor;

import app.branotro.BranotroManager;

import app.settings.AppPreferences;

import com.vivo.website.task.ConfigTask;

public class InvokeAppBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "InvokeAppBroadCastReceiver";
    @Override
    public void onReceive(final Context context, Intent intent) {
        WebSiteLog.info(TAG, "onReceive start");
        // With a null intent or action, nothing is queued.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        final String action = intent.getAction();
        WebSiteLog.info(TAG, "website invoke by daemonService, action = " + action);
        // The runnable runs after onReceive has returned. It uses the captured context and action,
        // not the intent.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Either net-change action triggers the branotro check.
                if ("vivoDaemon.branotro.action.NET_CHANGED".equals(action)
                        || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    WebSiteLog.info(TAG, "ACTION_WEBSITE_NET_CHANGED checkBranotroBackground");
                    checkBranotroBackground();
                } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                    WebSiteLog.info(TAG, "ACTION_BOOT_COMPLETED");
                    // At boot the red count is set without the usage-check frequency gate that
                    // checkBranotroBackground applies.
                    if (BranotroManager.isRemindAllowed() && !BranotroManager.isRegistered()) {
                        WebSiteLog.info(TAG, "ACTION_BOOT_COMPLETED setECardRedCount");
                        RedCountManager.getInstance().setECardRedCount(1);
                    }
                }

                // Only the daemon action goes on to the icon refresh, update check and config
                // sync; the system connectivity action stops after the branotro check.
                if ("vivoDaemon.branotro.action.NET_CHANGED".equals(action)) {
                    // This returns only from the runnable, after the branotro check above has
                    // already run.
                    if (SystemInfoUtils.isInFactoryTest()) {
                        return;
                    }

                    if (SystemInfoUtils.isInCtsTest()) {
                        return;
                    }

                    // The icon refresh runs even when offline. Only the update check and config
                    // sync need a connection.
                    AppIconManager.INSTANCE.refreshFromBroadCast();
                    if (NetUtil.isNetConnected(context)) {
                        WebSiteLog.info(TAG, "ACTION_WEBSITE_NET_CHANGED checkUpdateBackground");
                        checkUpdateBackground();
                        // sync the config at most once a week
                        long interval = Math.abs(AppPreferences.getConfigCountLastCheckTime() - System.currentTimeMillis());
                        // Math.abs keeps the gap positive even if the stored time is ahead of the
                        // clock. Example: a check 8 days ago gives 691,200,000 ms, which is at
                        // least 604,800,000, so the sync runs.
                        if (interval >= 604800000L) {
                            new ConfigTask().run();
                            // The time is saved only after ConfigTask.run returns normally, so an
                            // exception leaves the old time and the next daemon broadcast tries
                            // again.
                            AppPreferences.setConfigCountLastCheckTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        });
        WebSiteLog.info(TAG, "onReceive end");
    }

    /**
     * Upgrade checks happen only while the app is in the background. A foreground app does nothing
     * here, and does not record a check time.
     */
    private void checkUpdateBackground() {
        WebSiteLog.info(TAG, "checkUpdateBackground start");
        BaseApplication app = BaseApplication.getInstance();
        if (app == null) {
            return;
        }

        final boolean isForeground = app.isAppInForeground();
        WebSiteLog.info(TAG, "checkUpdateBackground, isForeground=" + isForeground);
        if (!isForeground) {
            if (VersionUpgradeManager.isUpgradeCheckDue()) {
                WebSiteLog.debug(TAG, "checkUpdateBackground");
                // The check time is recorded before the check starts, so a failed check still
                // counts against the frequency limit.
                VersionUpgradeManager.recordUpgradeCheckTime();
                VersionUpgradeManager.checkVersionUpgrade(BaseApplication.getInstance(), 3);
            } else {
                WebSiteLog.debug(TAG, "checkUpdateBackground FREQUENCY_LIMIT");
            }
        }
        WebSiteLog.info(TAG, "checkUpdateBackground end");
    }

    /**
     * Branotro reminder work: red count, user type assignment and auto reminder, each behind its
     * own gate.
     */
    private void checkBranotroBackground() {
        // Gates run in order, and any early return skips all later steps: no application,
        // reminders not allowed, or a CTS test.
        WebSiteLog.info(TAG, "checkBranotroBackground start");
        if (BaseApplication.getInstance() == null) {
            return;
        }

        if (!BranotroManager.isRemindAllowed()) {
            return;
        }

        if (SystemInfoUtils.isInCtsTest()) {
            WebSiteLog.info(TAG, "checkBranotroBackground isInCTSTest");
            return;
        }

        if (BranotroManager.isUsageCheckDue()) {
            WebSiteLog.info(TAG, "checkBranotroBackground isEwRedCountFrequencyAllow");
            // The time is recorded whether or not the device is registered, so the usage gate
            // rearms either way.
            BranotroManager.recordCheckTime();
            if (!BranotroManager.isRegistered()) {
                WebSiteLog.info(TAG, "checkBranotroBackground is not activated");
                RedCountManager.getInstance().setECardRedCount(1);
            }
        }

        // A negative user type means none has been assigned yet. Every branch below sets 0, 1 or
        // 2, so this block runs only once.
        if (BranotroManager.getUserType() < 0) {
            final String currentOs = RomVersionUtil.getOsName();
            final float romVersion = RomVersionUtil.getRomVersion();
            // Calling equalsIgnoreCase on the literal returns false for a null OS name instead of
            // throwing.
            final boolean vosSystem = "vos".equalsIgnoreCase(currentOs);
            final boolean romVersionAllowed = romVersion >= 4.0F;
            if (vosSystem && romVersionAllowed) {
                // getRemindNum is read before any of the setters below overwrite it. Example: on
                // vos with ROM 4.0 and a remind number of 1, the result is user type 1, dialog
                // count 0 and remind number 1. Any value other than 0 or 1 falls to type 2.
                final int remindType = BranotroManager.getRemindNum();
                switch (remindType) {
                    case 0:
                        BranotroManager.setUserType(0);
                        BranotroManager.setDialogRemindNum(0);
                        BranotroManager.setRemindNum(0);
                        break;
                    case 1:
                        BranotroManager.setUserType(1);
                        BranotroManager.setDialogRemindNum(0);
                        BranotroManager.setRemindNum(1);
                        break;
                    default:
                        BranotroManager.setUserType(2);
                        BranotroManager.setDialogRemindNum(1);
                        BranotroManager.setRemindNum(3);
                        break;
                }
            } else {
                // Other systems, or ROM versions below 4.0 such as 3.5, get the same values as the
                // default case.
                BranotroManager.setUserType(2);
                BranotroManager.setDialogRemindNum(1);
                BranotroManager.setRemindNum(3);
            }
        }

        // The auto reminder needs both a due frequency gate and canAutoRemind.
        if (BranotroManager.isRemindDue()) {
            WebSiteLog.info(TAG, "checkBranotroBackground isFrequencyAllow");
            if (BranotroManager.canAutoRemind()) {
                WebSiteLog.info(TAG, "checkBranotroBackground isAllowServiceStart");
                BranotroManager.autoRemindCheck(BaseApplication.getInstance());
            }
        }
        WebSiteLog.info(TAG, "checkBranotroBackground end");
    }

}
