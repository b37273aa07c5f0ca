// Stand-in for the vendor "Tips" SDK (no registry serves it), which talks to the device's Tips
// companion app. That app is not on this device: the SDK reports tips as unsupported, has no
// tracking parameters and can't show a tip's detail, so the callers take their fallbacks.
package com.vivo.tipssdk;

import android.content.Context;

import com.vivo.tipssdk.data.bean.ContentInfo;

public class TipsSdk {
    private static final TipsSdk INSTANCE = new TipsSdk();
    private Context appContext;
    private boolean logMode;

    public static TipsSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setLogMode(boolean logMode) {
        this.logMode = logMode;
    }

    public Context getAppContext() {
        return appContext;
    }

    /** Whether the Tips app can serve tips here: it can't, it is not installed. */
    public boolean tipsSupport() {
        return false;
    }

    /** The Tips app's tracking parameters; "" without the app. */
    public String getTipsParamsSync() {
        return "";
    }

    /** Opens the tip's detail in the Tips app; false without the app. */
    public boolean showTipsDetail(ContentInfo contentInfo) {
        return false;
    }
}
