/*
 * Drives Google Play flexible in-app updates for one registered activity and reports each prompt
 * and click through ReportFacade. register must run first: it stores the activity, callback and
 * result launcher, creates the AppUpdateManager and subscribes handleInstallState to install
 * progress. release unsubscribes and drops those references, after which checks return early. A
 * check fetches AppUpdateInfo asynchronously, then announces a running or finished download or
 * starts the flexible flow through the launcher. A finished download reaches the host as a
 * Runnable that calls completeUpdate, while the static completeUpdateOnExit uses its own manager
 * to install without a registered activity.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.VSnackbarInternal;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.ToastUtils;
import com.vivo.website.module.main.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.settings.AppPreferences;
import app.snackbar.VOriginSnackbarBuilder;
import app.stats.ReportFacade;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class FlexibleUpdateManager {
     private static final String TAG = "FlexibleUpdateManager";
    /**
     * Seven days in milliseconds (604800000); automatic checks stay quiet within this window after
     * the dialog time was last recorded, when the no-repeat preference is on.
     */
    private static final long updateCheckInterval = TimeUnit.DAYS.toMillis(7L);
    private ActivityResultLauncher<IntentSenderRequest> resultLauncher;
    private UpdateCallback callback;
    private Activity activity;
    /**
     * Kept in a field so register and release pass the very same listener instance to
     * registerListener and unregisterListener.
     */
    private final InstallStateUpdatedListener installStateListener = this::handleInstallState;
    private AppUpdateManager appUpdateManager;

        /**
         * Shared by manual (auto false) and automatic (auto true) checks. Guards run in order: a
         * missing or dying activity or an unregistered manager ends silently, an unsupported Play
         * path ends, no network ends with a toast only for manual checks, and an automatic check
         * inside the remind window ends. Only after all of them is update info requested, and its
         * result arrives on the Task listeners.
         */
        private void checkForUpdate(boolean auto) {
            WebSiteLog.info(TAG,"checkForUpdate=" + auto);
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || appUpdateManager == null) {
                return;
            }
            if(!VersionUpgradeManager.isUpgradeSupported()){
                WebSiteLog.info(TAG,"checkForUpdate not support Gp upgrade");
                return;
            }
            if (!NetUtil.isNetConnected(activity)) {
                WebSiteLog.info(TAG,"checkForUpdate network error");
                if (!auto) {
                    ToastUtils.INSTANCE.showToast(activity, R.string.main_network_error);
                }
                return;
            }
            if (auto && !shouldRemindUpdate()) {
                WebSiteLog.info(TAG,"checkForUpdate autocheck should not remind");
                return;
            }
            WebSiteLog.info(TAG,"checkForUpdate start");
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(info -> handleAppUpdateInfo(auto, info))
                    .addOnFailureListener(e -> onAppUpdateInfoError(auto, e));
        }


        /**
         * Static so it can run at app exit without register: it builds a separate AppUpdateManager
         * from the given context and installs only if the fetched info shows a finished download.
         * A null context, an unsupported Play path or no network return before any request.
         */
        public static void completeUpdateOnExit(Context context) {
            if (context == null) {
                return;
            }
            WebSiteLog.info(TAG, "exitAutoInstall");
            if (!VersionUpgradeManager.isUpgradeSupported()) {
                return;
            }
            if (!NetUtil.isNetConnected(context)) {
                return;
            }
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> onExitInstallStatus(appUpdateManager, appUpdateInfo))
                    .addOnFailureListener(e -> logExitAutoInstallError(e));
        }


    /**
     * Receives live install progress once register has subscribed the listener. DOWNLOADING passes
     * false to onDownloading, unlike the true handleAppUpdateInfo passes for a download already
     * running at check time; DOWNLOADED goes to notifyUpdateDownloaded, FAILED becomes a generic
     * exception, and other statuses are ignored.
     */
    private void handleInstallState(InstallState state) {
        int installStatus = state.installStatus();
        WebSiteLog.info(TAG, "handleInstallState=" + installStatus);
        switch (installStatus) {
            // downloading
            case InstallStatus.DOWNLOADING -> {
                if (callback != null) {
                    callback.onDownloading(false);
                }
            }
            // downloaded
            case InstallStatus.DOWNLOADED -> notifyUpdateDownloaded();
            // failed
            case InstallStatus.FAILED -> {
                if (callback != null) {
                    callback.onError(new Exception("Install failed"));
                }
            }
            default -> {}
        }
    }

    /**
     * Install status is checked before availability, so a download already running or finished is
     * surfaced instead of starting a new flow. Otherwise the flow starts only when an update is
     * available and FLEXIBLE is allowed; any other case, such as an update allowing only
     * IMMEDIATE, reports onNoUpdate.
     */
    private void handleAppUpdateInfo(boolean auto, AppUpdateInfo appUpdateInfo) {
        WebSiteLog.info(TAG,"checkForUpdate get app info success");
        int installStatus = appUpdateInfo.installStatus();
        if (installStatus == InstallStatus.DOWNLOADING) {
            WebSiteLog.info(TAG,"checkForUpdate downloading");
            if (callback != null) {
                callback.onDownloading(true);
            }
        } else if (installStatus == InstallStatus.DOWNLOADED) {
            WebSiteLog.info(TAG,"checkForUpdate downloaded");
            notifyUpdateDownloaded();
        } else {
            WebSiteLog.info(TAG,"checkForUpdate other");
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                WebSiteLog.info(TAG,"checkForUpdate has update");
                if (callback != null) {
                    callback.onUpdateAvailable();
                }
                startUpdateFlow(appUpdateInfo, auto);
            } else {
                WebSiteLog.info(TAG,"checkForUpdate no update");
                if (callback != null) {
                    callback.onNoUpdate();
                }
            }
        }
    }

    /**
     * Errors reach the callback only for manual checks; automatic checks fail with just the log
     * line.
     */
    private void onAppUpdateInfoError(boolean auto, Exception e) {
        WebSiteLog.info(TAG, "checkForUpdate get app info error");
        if (callback != null && !auto) {
            callback.onError(e);
        }
    }

    private static void logExitAutoInstallError(Exception e) {
        WebSiteLog.error(TAG, "exitAutoInstall", e);
    }


    /**
     * Only a DOWNLOADED status triggers completeUpdate; any other status leaves the update
     * untouched.
     */
    private static void onExitInstallStatus(AppUpdateManager appUpdateManager,
                                            AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            WebSiteLog.info(TAG, "exitAutoInstall downloaded");
            appUpdateManager.completeUpdate();
        }
    }


    /**
     * Runs from the Runnable handed to onDownloaded; it does nothing if register never ran, since
     * appUpdateManager is only assigned there.
     */
    private void completeInstall() {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }


    /**
     * Reports the snackbar restart click with pop_type 2 and click_Pos 3 before running the host's
     * restart action.
     */
    private static void onRestartClicked(Runnable restartAction, View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pop_type", "2");
        map.put("click_Pos", "3");
        ReportFacade.reportAsync("00243|009", map);
        restartAction.run();
    }


    /**
     * Example: with the no-repeat preference on and the dialog recorded three days ago, the gap is
     * under seven days and this returns false; with the preference off, or no time recorded, it
     * returns true.
     */
    private boolean shouldRemindUpdate() {
        boolean remind = true;
        if (AppPreferences.isGooglePlayUpdateNoRemindRepeat()) {
            long lastShowTime = AppPreferences.getGooglePlayUpdateDialogShowTime();
            // Zero means no show time was recorded. Math.abs also keeps a clock moved backwards
            // inside the window: a stored time three days ahead of now still gives a three-day
            // gap.
            if (lastShowTime != 0 && Math.abs(System.currentTimeMillis() - lastShowTime) <= updateCheckInterval) {
                remind = false;
            }
        }
        return remind;
    }

        /**
         * Re-checks the activity because update info arrives asynchronously and the activity may
         * have finished meanwhile. The dialog result comes back through resultLauncher, and
         * onActivityResult takes that result code.
         */
        private void startUpdateFlow(AppUpdateInfo appUpdateInfo, boolean auto) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || appUpdateManager == null) {
                return;
            }
            WebSiteLog.info(TAG,"startUpdateFlow start");
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, resultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build());

            // Recorded only for automatic checks with the no-repeat preference on, which is what
            // shouldRemindUpdate reads back; manual checks never start the seven-day quiet window.
            if (auto && AppPreferences.isGooglePlayUpdateNoRemindRepeat()) {
                WebSiteLog.info(TAG,"startUpdateFlow set update dialog show time");
                AppPreferences.recordGooglePlayUpdateDialogShowTime();
            }

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("pop_type", "1");
            ReportFacade.reportAsync("00242|009", parameters);
        }

    public void checkForUpdateAutomatically() {
        checkForUpdate(true);
    }

    /**
     * Must precede any check, since until then activity and appUpdateManager are null and
     * checkForUpdate returns at once. Each call creates a new manager and registers the listener
     * on it.
     */
    public void register(@NonNull Activity activity,
                         @NonNull UpdateCallback updateCallback,
                         @NonNull ActivityResultLauncher<IntentSenderRequest> launcher) {
        this.activity = activity;
        this.callback = updateCallback;
        this.resultLauncher = launcher;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.registerListener(installStateListener);
    }

    public void checkForUpdateManually() {
        checkForUpdate(false);
    }

    public void notifyUpdateDownloaded() {
        WebSiteLog.info(TAG,"notifyUpdateDownloaded");
        if (callback != null) {
            callback.onDownloaded(this::completeInstall);
        }
    }

    /**
     * RESULT_OK counts as accept (click_Pos 1) and any other code, cancel included, as decline
     * (click_Pos 2); both are reported with pop_type 1, the same type startUpdateFlow reports for
     * showing the dialog.
     */
    public void onActivityResult(int resultCode) {
        WebSiteLog.info(TAG,"onActivityResult=" + resultCode);
        String clickPos;
        if (resultCode != Activity.RESULT_OK) {
            if (callback != null) {
                callback.onUpdateDeclined();
            }
            clickPos = "2";
        } else {
            if (callback != null) {
                callback.onUpdateAccepted();
            }
            clickPos = "1";
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("pop_type", "1");
        parameters.put("click_Pos", clickPos);
        ReportFacade.reportAsync("00243|009", parameters);
    }

    /**
     * appUpdateManager is kept, so a Runnable from onDownloaded can still complete the install,
     * but checks return early because activity is now null.
     */
    public void release() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        activity = null;
        callback = null;
        resultLauncher = null;
    }

    /**
     * Host hooks; onDownloading's flag is true when a download was already running at check time
     * and false for live progress events.
     */
    public interface UpdateCallback {
        void onUpdateAvailable();

        void onDownloading(boolean preExisting);

        void onDownloaded(Runnable completeCallback);

        void onUpdateDeclined();

        void onNoUpdate();

        void onUpdateAccepted();

        void onError(Exception e);
    }

    /**
     * Shows an indefinite snackbar whose action reports the click and runs restartAction; the
     * display itself is reported with pop_type 2.
     */
    public void showDownloadedSnackbar(Context context,
                                        CoordinatorLayout layout,
                                        Runnable restartAction) {
        new VOriginSnackbarBuilder(context, layout,
                context.getString(R.string.main_new_version_updated), VSnackbarInternal.LENGTH_INDEFINITE)
                .show2()
                .setAction(context.getText(R.string.main_new_version_restart), view -> onRestartClicked(restartAction, view))
                .show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pop_type", "2");
        ReportFacade.reportAsync("00242|009", map);

        WebSiteLog.info(TAG,"showDownloadedSnackbar");
    }

}
