// Stand-in for the maker's tips SDK (no registry serves it): it talks to the device's tips app,
// which this host does not have, so tips are reported unsupported and no tips parameters are given.
package com.vivo.tipssdk;

import android.content.Context;

public class TipsSdk {
    private static final TipsSdk INSTANCE = new TipsSdk();
    private Context appContext;

    public static TipsSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setLogMode(boolean enabled) {
    }

    /** Whether the device's tips app can show tips: there is none here. */
    public boolean tipsSupport() {
        return false;
    }

    /** The tips app's parameters for the home request; empty without the app. */
    public String getTipsParamsSync() {
        return "";
    }
}
