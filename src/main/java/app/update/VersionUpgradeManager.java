/*
 * Runs update checks through UpgrageModleHelper instead of Google Play, and only where
 * isUpgradeUnsupported returns true, which is exactly where FlexibleUpdateManager's Play path is
 * turned off. checkVersionUpgrade dispatches on checkType to a user check behind a cancelable busy
 * dialog, a launch check or a background check. Each records the check time, initializes the
 * library with identity, country, language and display settings, then queries. Results pass
 * through DataReportQueryListener, which reports them before the subclass stores the new-upgrade
 * flag and, for user and launch checks, calls the library's download step. The static
 * dialogCancelled links the busy dialog to its listener.
 */
package app.update;

import app.dialog.CommonMaterialDialogBuilder;
import app.main.LocalNotificationManager;
import app.stats.ReportFacade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.ICountryCode;
import com.vivo.upgradelibrary.common.interfaces.ILanguageCode;
import com.vivo.upgradelibrary.common.interfaces.IUserConfig;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.AdvertisingIdInfo;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.SystemPropUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.ActivityStack;
import com.vivo.website.core.utils.manager.DeviceInfoManager;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.module.main.R;

import java.util.HashMap;

import preferences.PrefsHelper;
import usermodel.UserModelManager;

public class VersionUpgradeManager {
    private static final String TAG = "VersionUpgradeManager";
    /**
     * Set false when a busy dialog is built and true when the user cancels it; DialogQueryListener
     * reads it to stop the query instead of downloading. Being static, it holds only the latest
     * dialog's state.
     */
    private static boolean dialogCancelled;
    /**
     * Finishes every activity on ActivityStack when the library asks the app to exit; launch and
     * user checks pass it to their queries.
     */
    private static final OnExitApplicationCallback exitCallback = new OnExitApplicationCallback() {
        @Override
        public void onExitApplication() {
            WebSiteLog.info(TAG, "versionUpgradeCheck onExitApplication");
            ActivityStack.getInstance().finishActivities();
        }
    };

    static boolean isDialogCancelled() {
        return dialogCancelled;
    }

    static OnExitApplicationCallback getExitCallback() {
        return exitCallback;
    }

    static void setDialogCancelled(boolean dialogCancelled) {
        VersionUpgradeManager.dialogCancelled = dialogCancelled;
    }

    static void startDownload(AppUpdateInfo info) {
        downloadWithoutCallback(info);
    }

    static void startDownloadWithCallback(AppUpdateInfo info, OnExitApplicationCallback callback) {
        reportAndDownload(info, callback);
    }


    /**
     * Background check (checkType 3): it passes no exit callback and never calls the download
     * step. It only stores the new-upgrade flag and posts a local notification with the version
     * name and code when the result has a positive size.
     */
    private synchronized static void checkUpgradeAutomatically() {
        try {
            WebSiteLog.info(TAG, "autoUpgradeCheck");
            recordUpgradeCheckTime();
            initUpgradeModule();

            UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(0),
                    new DataReportQueryListener() {
                        @Override
                        void onQueryResult(AppUpdateInfo info) {
                            WebSiteLog.info(TAG, "autoUpgradeCheck onUpgradeQueryResultWapper");
                            // A null info or a size of zero or less counts as no update.
                            if (info != null && info.size > 0) {
                                WebSiteLog.info(TAG, "autoUpgradeCheck onUpgradeQueryResultWapper1");
                                PrefsHelper.setAppNewUpgrade(true);
                                LocalNotificationManager.showAppUpgradeNotify(info.vername, info.vercode);
                            } else {
                                WebSiteLog.info(TAG, "autoUpgradeCheck onUpgradeQueryResultWapper2");
                                PrefsHelper.setAppNewUpgrade(false);
                            }
                        }
                    }, null);
        } catch (Exception e) {
            WebSiteLog.error(TAG, "autoUpgradeCheck error", e);
        }
    }


    /**
     * Returns null for a null context; showDialogSafely then logs the resulting exception and
     * DialogQueryListener skips the null dialog. dialogCancelled is reset so a cancel from an
     * earlier dialog cannot stop this query.
     */
    private static Dialog createBusyDialog(Context ctx) {
        if (ctx == null) {
            return null;
        }
        dialogCancelled = false;
        Dialog dialog = new CommonMaterialDialogBuilder(ctx)
                .setLoadingMessage(ctx.getString(R.string.check_version_busy), true)
                .buildDialog();

        // Cancelable so back or an outside touch fires onCancel and sets dialogCancelled; a
        // dismiss from the query result does not set it.
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogCancelled = true;
            }
        });
        return dialog;
    }

    private static void downloadWithoutCallback(AppUpdateInfo info) {
        reportAndDownload(info, null);
    }

    /**
     * Reports the offered version name, levels and stat, then starts the download with or without
     * the exit callback; user checks take the path without it, launch checks the path with it.
     */
    private static void reportAndDownload(AppUpdateInfo info, OnExitApplicationCallback callback) {
        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put("vername", info.vername);
        reportMap.put("originalLevel", String.valueOf(info.originalLevel));
        reportMap.put("level", String.valueOf(info.level));
        reportMap.put("stat", String.valueOf(info.stat));
        ReportFacade.reportAsync("00121|009", reportMap);
        if (callback != null) {
            WebSiteLog.info(TAG, "DataReportQueryListener onUpgradeQueryResult callback not null, vername=" + info.vername + "; stat=" + info.stat);
            UpgrageModleHelper.getInstance().doDownloadProgress(info, callback);
        } else {
            WebSiteLog.info(TAG, "DataReportQueryListener onUpgradeQueryResult callback is null, vername=" + info.vername + "; stat=" + info.stat);
            UpgrageModleHelper.getInstance().doDownloadProgress(info);
        }
    }

    /**
     * Called before every query, so each check re-applies current settings: GAID and its limit
     * flag from DeviceInfoManager, falling back to the base Identifier values when no result
     * exists, protocol consent from UserModelManager, country codes from system properties, silent
     * download per the auto-upgrade switch, and the current language.
     */
    private static void initUpgradeModule() {
        UpgrageModleHelper.getInstance()
                .initialize(BaseApplication.getInstance(), new Identifier() {
                    @Override
                    public String getGaid() {
                        AdvertisingIdInfo.GaidResult gaidResult = DeviceInfoManager.getInstance().getUserInfo();
                        if (gaidResult == null) {
                            return super.getGaid();
                        }
                        return gaidResult.gaid;
                    }

                    @Override
                    public boolean getGaidLimited() {
                        AdvertisingIdInfo.GaidResult gaidResult = DeviceInfoManager.getInstance().getUserInfo();
                        if (gaidResult == null) {
                            return super.getGaidLimited();
                        }
                        return gaidResult.limited;
                    }

                    @Override
                    public String getGuid() {
                        return DeviceInfoManager.getInstance().getAppIdIfFullModel();
                    }
                }, new IUserConfig() {
                    @Override
                    public boolean isUserAllowProtocol() {
                        return UserModelManager.INSTANCE.isProtocolAllowed();
                    }
                });

        UpgrageModleHelper.getInstance().setCountryCode(new ICountryCode() {

            @Override
            public String networkCountryCode() {
                return SystemPropUtils.getOperatorCountry();
            }

            @Override
            public String simCountryCode() {
                return SystemPropUtils.getSimOperatorCountry();
            }

            @Override
            public String userCountryCode() {
                return SystemPropUtils.getProductCust();
            }
        });
        UpgrageModleHelper.getInstance()
                .getBuilder()
                .setIsSupportMaterialYou(true)
                .setIsAllowSilentDownload(PrefsHelper.isAutoUpgradeSwitchOn())
                .setNightMode(NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE);

        UpgrageModleHelper.getInstance().setLanguageCode(new ILanguageCode() {
            @Override
            public String getLanguageCode() {
                return LocaleManager.getInstance().getLanguage();
            }
        });
    }

    /**
     * 距离上次检查更新是否已超过一天。
     *
     * @return 是否已超过一天
     */
    public static boolean isUpgradeCheckDue() {
        final long lastTime = PrefsHelper.getAppUpgradeNotifyTime();
        final long now = System.currentTimeMillis();
        // 86400000 ms is one day: a check 30 hours ago is due, one 23 hours ago is not. Math.abs
        // also makes a stored time more than a day in the future count as due.
        return Math.abs(lastTime - now) >= 1000 * 60 * 60 * 24;
    }

    public static boolean isUpgradeSupported() {
        return !isUpgradeUnsupported();
    }

    /**
     * Returns true only when isVivoOverseasDevice is true and the build is neither a test build
     * with isJoviApp false nor a release build; every other combination returns false.
     */
    public static boolean isUpgradeUnsupported() {
        if (!DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
            return false;
        }
        if (BrandUtils.isTestBuild() && (!BrandUtils.isJoviApp())) {

            WebSiteLog.info(TAG, "versionUpgradeCheck isSupportUpgrade isGDPR");
            return false;
        }

        if (BrandUtils.isReleaseBuild()) {
            WebSiteLog.info(TAG, "versionUpgradeCheck isSupportUpgrade isGP");
            return false;
        }
        WebSiteLog.info(TAG, "versionUpgradeCheck isSupportUpgrade can upgrade");
        return true;
    }

    /**
     * Launch check (checkType 2): exitCallback goes to both query and download. If no activity
     * remains when the result arrives, the query is stopped and nothing is stored or downloaded;
     * otherwise it reports, stores the flag and calls the download step whether or not an update
     * was found.
     */
    private static void launchUpgradeCheck(int launchTime) {
        try {
            WebSiteLog.info(TAG, "launchUpgradeCheck");
            recordUpgradeCheckTime();
            initUpgradeModule();
            UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(launchTime),
                    new DataReportQueryListener() {
                        @Override
                        void onQueryResult(AppUpdateInfo info) {
                            WebSiteLog.info(TAG, "launchUpgradeCheck onUpgradeQueryResultWapper");
                            if (!ActivityStack.getInstance().hasActivities()) {
                                WebSiteLog.info(TAG, "launchUpgradeCheck onUpgradeQueryResultWapper doStopQuery");
                                UpgrageModleHelper.getInstance().doStopQuery();
                                return;
                            }
                            if (info != null && info.size > 0) {
                                HashMap<String, String> reportMap = new HashMap<>();
                                reportMap.put("statecode", String.valueOf(2));
                                ReportFacade.reportAsync("00115|009", reportMap);
                                WebSiteLog.info(TAG, "launchUpgradeCheck onUpgradeQueryResultWapper1");
                                PrefsHelper.setAppNewUpgrade(true);
                            } else {
                                WebSiteLog.info(TAG, "launchUpgradeCheck onUpgradeQueryResultWapper2");
                                PrefsHelper.setAppNewUpgrade(false);
                            }
                            WebSiteLog.info(TAG, "launchUpgradeCheck onUpgradeQueryResultWapper doDownloadProgress");
                            startDownloadWithCallback(info, getExitCallback());
                        }
                    }, exitCallback);
        } catch (Exception e) {
            WebSiteLog.error(TAG, "launchUpgradeCheck error", e);
        }
    }

    /**
     * Reports the teardown event with no parameters and tells the library the main activity is
     * gone; exceptions are logged, not thrown.
     */
    public static void releaseUpgradeModule() {
        try {
            HashMap<String, String> map = null;
            ReportFacade.reportAsync("00118|009", map);
            UpgrageModleHelper.getInstance().onMainActivityDestroy();
        } catch (Exception e) {
            WebSiteLog.error(TAG, "onMainActivityDestroy error", e);
        }
    }

    private static void safeShowDialog(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            WebSiteLog.error(TAG, "safeShowDialog error", e);
        }
    }

    private static void showDialogSafely(Dialog dialog) {
        safeShowDialog(dialog);
    }

    /**
     * Base for every query listener here: it reports the returned version, levels and stat before
     * delegating to onQueryResult, so each result is reported once whatever the outcome.
     */
    private static abstract class DataReportQueryListener implements OnUpgradeQueryListener {
        abstract void onQueryResult(AppUpdateInfo info);

        @Override
        public void onUpgradeQueryResult(AppUpdateInfo info) {
            WebSiteLog.info("DataReportQueryListener", "DataReportQueryListener onUpgradeQueryResult, vername=" + info.vername
                    + "; stat=" + info.stat);

            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("vername", info.vername);
            reportMap.put("originalLevel", String.valueOf(info.originalLevel));
            reportMap.put("level", String.valueOf(info.level));
            reportMap.put("stat", String.valueOf(info.stat));
            ReportFacade.reportAsync("00120|009", reportMap);

            onQueryResult(info);
        }
    }

    public static void recordUpgradeCheckTime() {
        WebSiteLog.info(TAG, "upgradeLastCheckUpgradeTime");
        PrefsHelper.setAppUpgradeNotifyTime(System.currentTimeMillis());
    }


    /**
     * User check (checkType 0 or 1): the busy dialog is shown before the library is initialized
     * and queried with exitCallback; the dialog and checkType go to DialogQueryListener, which
     * closes the dialog when the result arrives.
     */
    private static void runUserUpgradeCheck(Context context, int dataType, final int checkType) {
        try {
            WebSiteLog.info(TAG, "userUpgradeCheck");
            recordUpgradeCheckTime();
            Dialog dlg = createBusyDialog(context);

            showDialogSafely(dlg);
            initUpgradeModule();

            UpgrageModleHelper.getInstance().
                    doQueryProgress(UpgradeConfigure.getConfigure(dataType),
                            new DialogQueryListener(dlg, checkType), exitCallback);

        } catch (Exception e) {
            WebSiteLog.error(TAG, "userUpgradeCheck error", e);
        }

    }

    private static class DialogQueryListener extends DataReportQueryListener {
        private Dialog dialog;
        private int checkType;

        public DialogQueryListener(Dialog dialog, int checkType) {
            this.dialog = dialog;
            this.checkType = checkType;
        }

        @Override
        void onQueryResult(AppUpdateInfo info) {
            // Clearing the reference in finally means a later result cannot dismiss the dialog
            // again and the listener no longer holds it.
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog = null;
                }
            }
            // A cancel of the busy dialog stops the query, so no flag is stored and no download
            // starts.
            if (dialogCancelled) {
                WebSiteLog.info("NoLeakQueryListener", "NoLeakQueryListener onUpgradeQueryResultWapper doStopQuery");
                UpgrageModleHelper.getInstance().doStopQuery();
                return;
            }

            if (info != null && info.size > 0) {
                WebSiteLog.info("NoLeakQueryListener", "NoLeakQueryListener onUpgradeQueryResultWapper, checkType=" + checkType);
                HashMap<String, String> reportMap = new HashMap<>();
                // Only checkType 0 reports the found-update event; checkType 1 stores the flag
                // without it.
                if (checkType == 0) {
                    reportMap.put("statecode", String.valueOf(1));
                    ReportFacade.reportAsync("00116|009", reportMap);
                }
                PrefsHelper.setAppNewUpgrade(true);
            } else {
                WebSiteLog.info("NoLeakQueryListener", "NoLeakQueryListener onUpgradeQueryResultWapper");
                PrefsHelper.setAppNewUpgrade(false);
            }

            WebSiteLog.info("NoLeakQueryListener", "NoLeakQueryListener onUpgradeQueryResultWapper doDownloadProgress");
            startDownload(info);
        }
    }

    /**
     * Entry point for every check here; it returns unless isUpgradeUnsupported is true or when
     * context is null, then reports checkType and dispatches: 0 and 1 run a user check, 2 a launch
     * check, 3 a background check, and any other value only the report.
     */
    public static synchronized void checkVersionUpgrade(Context context, int checkType) {
        if (!isUpgradeUnsupported()) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            WebSiteLog.info(TAG, "versionUpgradeCheck isSupportUpgrade can upgrade, checkType=" + checkType);
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("checkType", String.valueOf(checkType));
            ReportFacade.reportAsync("00119|009", reportMap);
            switch (checkType) {
                case 0 -> runUserUpgradeCheck(context, 67108864, 0);
                case 1 -> runUserUpgradeCheck(context, 67108864, 1);
                case 2 -> launchUpgradeCheck(0);
                case 3 -> checkUpgradeAutomatically();
                default -> {}
            }
        } catch (Exception e) {
            WebSiteLog.error(TAG, "versionUpgradeCheck error", e);
        }
    }
}
