// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evmerel.account.base.CountryCodeManager;
import com.evmerel.account.base.common.PassportInterfaceProxy;

import org.json.JSONObject;

import java.util.Map;

/**
 * What the SDK knows about the installed account app ("com.evmerel.account") and the calling app.
 * Each feature of the account app is present from a version on; the account app also declares
 * some of them as meta-data.
 */
public final class AccountUtils {
    public static final String ACCOUNT_PACKAGE = "com.evmerel.account";
    /** First account app version with the AIDL service, new tokens, extras data and commands. */
    public static final int VERSION_AIDL = 5000;
    /** First account app version with the launcher page, store jump and the newer features. */
    public static final int VERSION_FEATURES = 6000;
    private static long lastClickTime;

    private AccountUtils() {
    }

    private static PackageInfo accountPackage() {
        Context context = com.evmerel.account.base.common.AccountBaseLib.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(ACCOUNT_PACKAGE, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return null;
        }
    }

    /** The account app's version code, or -1 when it is not installed. */
    public static int getAccountVersion() {
        PackageInfo info = accountPackage();
        return info == null ? -1 : info.versionCode;
    }

    public static String getAccountVersionName() {
        PackageInfo info = accountPackage();
        return info == null ? "" : info.versionName;
    }

    /** An int from the account app's meta-data, or -1. */
    public static int getAccountMetaInt(Context context, String key) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(ACCOUNT_PACKAGE, PackageManager.GET_META_DATA);
            Bundle meta = app.metaData;
            return meta == null ? -1 : meta.getInt(key, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** A device of the maker: its account app is installed as a system app. */
    public static boolean isVivoPhone() {
        PackageInfo info = accountPackage();
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private static boolean atLeast(int version) {
        return getAccountVersion() >= version;
    }

    public static boolean isAccountAppSupportAIDL() {
        return atLeast(VERSION_AIDL);
    }

    public static boolean isAccountAppCommandAIDL() {
        return atLeast(VERSION_AIDL);
    }

    public static boolean isAccountAppSupportAIDLAndUseNewToken() {
        return atLeast(VERSION_AIDL);
    }

    public static boolean isAccountSupportAIDLVerifyPassword() {
        return atLeast(VERSION_AIDL);
    }

    public static boolean isAccountSupportedExtrasData() {
        return atLeast(VERSION_AIDL);
    }

    public static boolean isAccountAppSupportJumpToStore() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isAccountAppSupportLauncher() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isApkSupportSecurityEvent(Context context) {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isSupportAvatarNickNameUsage() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isSupportDynAvatarFeature() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isSupportEarFunctionFeature() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isSupportFaceVerify() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isSupportFamilyGroupAvatarShare() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isSupportMinorFeature() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isSupportSettingSchedule() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean isSupportWechatInfoOauth() {
        return atLeast(VERSION_FEATURES);
    }

    public static boolean implPassportSdk() {
        return PassportInterfaceProxy.getInstance().isPassportInterfaceExist();
    }

    public static boolean isIqooBrand() {
        return "iqoo".equalsIgnoreCase(CountryCodeManager.getInstance().brand);
    }

    /** False for a second call within 500 ms of the last accepted one. */
    public static synchronized boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static void checkPut(Map<String, String> map, String key, String value) {
        if (map != null && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /** The map as a JSONObject, or null when it can't be encoded. */
    public static Object jsonEnclose(Map<?, ?> map) {
        try {
            return new JSONObject(map);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAppDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Signed with the platform key. */
    public static boolean isSystemSign(Context context, String packageName) {
        try {
            return context.getPackageManager().checkSignatures("android", packageName) == PackageManager.SIGNATURE_MATCH;
        } catch (Exception e) {
            return false;
        }
    }

    /** The key under which the account service routes results back to this process. */
    public static String getPkgNameAndPID(Context context) {
        return getAppPackageName(context) + "_" + Process.myPid();
    }

    /** A caller in split screen opens the account app's page in its own task. */
    public static boolean shouldCancelSpilt(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    public static void cancelBreak(Activity activity, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void startActivityAndCancelBreakIfNeed(Activity activity, Intent intent) {
        if (shouldCancelSpilt(activity)) {
            cancelBreak(activity, intent);
        }
        activity.startActivity(intent);
    }
}
