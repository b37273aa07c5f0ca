/*
 * Lazily builds one shared record of the host app's package name and version, read from the
 * package manager the first time getInstance is called, and hands the same object to every later
 * caller.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evmerel.account.base.common.AccountBaseLib;

public final class AccountAppInfo {
    /**
     * Published through getInstance with double-checked locking; volatile keeps another thread
     * from seeing a half-built object.
     */
    public static volatile AccountAppInfo instance;
    public final String packageName;
    public int versionCode;
    public String versionName;

    public AccountAppInfo() {
        Context context = AccountBaseLib.getContext();
        packageName = context.getPackageName();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            AccountLogger.debug("AccountAppInfo", "", e);
        }
    }

    public static AccountAppInfo getInstance() {
        if (instance == null) {
            synchronized (AccountAppInfo.class) {
                if (instance == null) {
                    instance = new AccountAppInfo();
                }
            }
        }
        return instance;
    }
}
