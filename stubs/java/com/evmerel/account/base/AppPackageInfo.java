// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.content.Context;

/** What the SDK recorded about the calling app at init. */
public final class AppPackageInfo {
    private static final AppPackageInfo INSTANCE = new AppPackageInfo();
    public Context context;
    public String packageName;
    public int versionCode;
    public String versionName;
    public boolean isDebug;
    public String sdkVersionName;
    public int sdkVersionCode;
    public boolean isSystemApp;
    public int passportSdkVersion;
    public boolean isVhsSdkExist;

    public static AppPackageInfo getInstance() {
        return INSTANCE;
    }
}
