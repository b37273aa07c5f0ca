/*
 * Answers questions about installed packages and starts package-related activities through one
 * lazily created instance, which holds the application context and its PackageManager.
 * isPackageInstalled, built on queryApplicationInfo, gates most checks. The three isNewPhone
 * methods read a boolean meta-data flag only from an installed app. isSupportVADownload queries an
 * app store provider only when the store is installed, and openInBrowser prefers a set browser
 * package when it is present. installApk and hasAppStore use the context passed in, not the stored
 * one.
 */
package com.vivo.website.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.vivo.website.core.ui.base.BaseApplication;

import java.io.File;

public class PackageUtils {
    private static final String TAG = "PackageUtils";

    private static LazySingleton<PackageUtils> instanceHolder = new LazySingleton<PackageUtils>() {
        @Override
        protected PackageUtils create() {
            return new PackageUtils();
        }
    };

    private Context context;
    private PackageManager packageManager;

    private PackageUtils() {
        context = BaseApplication.getInstance();
        packageManager = context.getPackageManager();
    }

    public static PackageUtils getInstance() {
        return instanceHolder.getValue();
    }

    /**
     * 根据包名，查询应用程序信息
     */

    private ApplicationInfo queryApplicationInfo(String packageName) {
        // Returns null only on NameNotFoundException, which the package manager throws for a
        // package that is not installed; other exceptions reach the caller. Flag 0 asks for no
        // extra data.
        ApplicationInfo applicationInfo = null;
        try {
            int flag = 0;
            applicationInfo = packageManager.getApplicationInfo(packageName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            //如果从包管理器没有找到相应的包信息的话，则这个方法会被触发！
            AppLog.error(TAG, "queryPackageInfoPkgName" + e);
        }
        return applicationInfo;
    }

    /**
     * Returns false when the package is missing, when it has no meta-data bundle (the resulting
     * exception is caught), or when it lacks the key. The result is boxed to Boolean.
     */
    public Boolean readBooleanMetaData(String packageName, String name) {
        boolean exists = false;
        try {
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            exists = appInfo.metaData.getBoolean(name);
        } catch (Exception e) {
            AppLog.debug(TAG, "error" + e);
        }
        return exists;
    }

    @SuppressLint("SecDev_Intent_06")
    public boolean installApk(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // The authority must equal the FileProvider authority declared for this app, which is
            // the package name plus ".file.provider"; otherwise getUriForFile throws and the
            // method returns false. The read-grant flag lets the installer open the content URI.
            Uri uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".file.provider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            AppLog.debug(TAG, "installApp : Error to install app.", e);
        }
        return false;
    }

    /**
     * 检查包是否存在
     */

    public boolean isPackageInstalled(String packageName) {
        return queryApplicationInfo(packageName) != null;
    }

    /** Whether an app store answers the store's details links (vivoMarket://details?id=...). */
    public boolean hasAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("vivoMarket://details?id=" + context.getPackageName()));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * True only when the package is installed and its meta-data flag is true. The two methods
     * below follow the same pattern with their own package and key.
     */
    public boolean isNewPhoneManager() {
        boolean newPkgName = false;
        if (isPackageInstalled("com.vivo.imanager")) {
            boolean temResult = readBooleanMetaData("com.vivo.imanager", "imanager.new_app_name.support");
            newPkgName = temResult;
            AppLog.info(TAG, "isNewPhoneManager = " + newPkgName);
        }

        return newPkgName;
    }


    public boolean isNewPhoneMusic() {
        boolean newPkgName = false;
        if (isPackageInstalled("com.android.bbkmusic")) {
            boolean temResult = readBooleanMetaData("com.android.bbkmusic", "bbkmusic.app_new_name.support");
            newPkgName = temResult;
            AppLog.info(TAG, "isNewPhoneMusic = " + newPkgName);
        }
        return newPkgName;
    }

    public boolean isNewPhoneTheme() {
        boolean newPkgName = false;
        if (isPackageInstalled("com.evmerel.theme")) {
            boolean temResult = readBooleanMetaData("com.evmerel.theme", "itheme.new_app_name.support");
            newPkgName = temResult;
            AppLog.info(TAG, "isNewPhoneTheme = " + newPkgName);
        }

        return newPkgName;
    }


    public boolean isSupportVADownload(Context context) {
        AppLog.info(TAG, "isSupportVADownload");
        if (!isPackageInstalled("com.vivo.appstore")) {
            return false;
        }

        // resultCode starts at 0 and only an exception sets it to -1. So a null bundle, or a
        // missing key (getInt gives 0), still returns true; once the store is installed, only a
        // failed provider call returns false.
        int resultCode = 0;
        try {

            Uri appUri = Uri.parse("content://com.vivo.appstore.api.provider");
            final Bundle bundle = context.getContentResolver().call(appUri, "method_query", "va_support_use", null);
            if (bundle != null) {
                resultCode = bundle.getInt("va_support_use");
                AppLog.info(TAG, "isSupportVADownload resultCode:" + resultCode);
            }
        } catch (Exception e) {
            AppLog.error(TAG, "isSupportVADownload " + e.getMessage());
            resultCode = -1;
        }
        return resultCode != -1;
    }

    public boolean isSystemApp(String packageName) {
        ApplicationInfo applicationInfo = queryApplicationInfo(packageName);
        if (applicationInfo != null) {
            // FLAG_SYSTEM is the lowest bit, so the masked value is 1 exactly when the flag is
            // set.
            return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
        } else {
            return false;
        }
    }

    public void openInBrowser(String url, Context context) {
        // Invalid URLs are dropped without notice. NEW_TASK lets a non-Activity context start the
        // browser, and any launch failure, such as no browser answering, is only printed.
        if (!UrlSafeEncoder.isValidUrl(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse(url));
            boolean hasVivoBrowser = PackageUtils.getInstance().isPackageInstalled("com.vivo.browser");
            if (hasVivoBrowser) {
                intent.setPackage("com.vivo.browser");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
