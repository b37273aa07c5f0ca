/*
 * Opens system or helper apps from the service-support screens. Each jump starts an activity and
 * logs, rather than throws, when the start fails. The phone-clean and security-center jumps try
 * one package and fall back to a second one, passing this app's package name under the "from"
 * extra. The app-info jump opens the platform's details screen for this app.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.WebSiteLog;

/**
 * 服务支持跳转帮助类
 * 
 */
public class IntentJumpUtils {
    public static void jumpToPhoneClear(Context context) {
        // 跳转手机清理
        try {
            // The space-manager action goes first to one package. An exception, such as no
            // matching activity, retries it with the second package, and a second failure is only
            // logged.
            Intent intent = new Intent("com.iqoo.secure.action.SPACE_MANAGER");
            intent.setPackage("com.iqoo.secure");
            intent.putExtra("from", BaseApplication.getInstance().getPackageName());
            intent.putExtra("extra_back_function", 0);
            context.startActivity(intent);
            WebSiteLog.info("IntentJumpUtils", "jumpToPhoneClear IQOO_SECURE_PKG_NAME");
        } catch (Exception e) {
            try {
                Intent intent = new Intent("com.iqoo.secure.action.SPACE_MANAGER");
                intent.setPackage("com.vivo.imanager");
                intent.putExtra("from", BaseApplication.getInstance().getPackageName());
                intent.putExtra("extra_back_function", 0);
                context.startActivity(intent);
                WebSiteLog.info("IntentJumpUtils", "jumpToPhoneClear VIVO_IMANAGER_PKG_NAME");
            } catch (Exception e2) {
                WebSiteLog.debug("IntentJumpUtils", "jumpToPhoneClear failed", e2);
            }
        }
    }

    /**
     * 跳转系统应用自带iSecure
     */
    public static void jumpToISecure(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // A null launch intent from the first package switches the lookup to the second
            // package; either way the "from" extra is added before starting.
            Intent intent = packageManager.getLaunchIntentForPackage("com.iqoo.secure");
            if (intent == null) {
                intent = packageManager.getLaunchIntentForPackage("com.vivo.imanager");

                WebSiteLog.info("IntentJumpUtils", "jumpToISecure VIVO_IMANAGER_PKG_NAME");
            }
            intent.putExtra("from", BaseApplication.getInstance().getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            WebSiteLog.debug("IntentJumpUtils", "jumpToISecure failed", e);
        }
    }

    /**
     * 跳转系统应用信息
     */
    public static void jumpToSystemAppInfo(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI tells ACTION_APPLICATION_DETAILS_SETTINGS which app's details to
            // show.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            WebSiteLog.info("IntentJumpUtils", "jumpToSystemAppInfo error", e);
        }
    }
}
