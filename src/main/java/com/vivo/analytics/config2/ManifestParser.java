/*
 * Reads the application's manifest meta-data to find its app id and classifies the app from its
 * system and persistent flags. A single process-wide instance is created lazily with
 * double-checked locking. The constructor calls startParseOnce, which invokes the inherited run()
 * while initialized is still false. execute sets initialized at its end, so later calls skip
 * re-reading the manifest. The getters then serve the stored values, and setAppId can replace the
 * id with any non-empty string.
 */
package com.vivo.analytics.config2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.analytics.core.task.BaseTask;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.device.AppInfo;

public class ManifestParser extends BaseTask {
    private static final String TAG = "ManiFestParser";
    private static final String DEFAULT_APP_ID = "0";
    private static final String META_PREFIX = "com.vivo.analytics.";
    private static final String KEY_APP_ID = META_PREFIX + "AppId";

    private static final String KEY_DELAY_URL = META_PREFIX + "delayUrl";

    private static final String KEY_IMMEDIATE_URL = META_PREFIX + "imediateUrl";

    private static final String KEY_TRACE_URL = META_PREFIX + "traceUrl";

    private static final String KEY_IMMEDIATE_TRACE_URL = META_PREFIX + "imediatetraceUrl";

    private static final String KEY_DATA_EXPIRATION = META_PREFIX + "DataExpiration";

    private static final int APP_ID_MAX_LENGTH = 32;
    private final Context context;
    private String appId = DEFAULT_APP_ID;
    private Config config;
    private boolean systemTestApp = false;
    /**
     * volatile so the double-checked locking in getInstance never lets a thread see a partly built
     * instance.
     */
    private static volatile ManifestParser instance;
    private volatile boolean initialized = false;
    private String extraInfo = "";
    private boolean persistent = false;

    /**
     * Only the context from the first call is used; later calls ignore their argument.
     */
    public static ManifestParser getInstance(Context context) {
        if (instance == null) {
            synchronized (ManifestParser.class) {
                if (instance == null) {
                    instance = new ManifestParser(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty id is ignored and the previous value is kept.
     */
    public void setAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
    }

    @Override
    protected void execute() {
        if (!initialized) {
            ApplicationInfo appInfo = AppInfo.getApplicationInfo(context);
            if (appInfo != null) {
                // Both flags are required, so a persistent non-system app is not treated as a
                // system test app.
                systemTestApp = (appInfo.flags & ApplicationInfo.FLAG_PERSISTENT) != 0 && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    // Left false for non-system apps, so it ends up matching systemTestApp.
                    persistent = (appInfo.flags & ApplicationInfo.FLAG_PERSISTENT) != 0;
                }
                BaseBundle bundle = appInfo.metaData;
                if (bundle != null) {
                    // Returns "0" when the key is absent or its value is not a string.
                    appId = bundle.getString(KEY_APP_ID, DEFAULT_APP_ID);
                    boolean parseInt = false;
                    // The app id may have been declared as an integer meta-data value
                    if (DEFAULT_APP_ID.equals(appId)) {
                        // An integer meta-data value such as 12345 becomes "12345"; a missing key
                        // yields "0" again.
                        appId = String.valueOf(bundle.getInt(KEY_APP_ID, 0));
                        parseInt = true;
                    }
                    if (Logger.DEBUG) Logger.debug(TAG, "read appId from manifest value: " + appId + ", isInt: " + parseInt);
                    String imediateUrl = bundle.getString(KEY_IMMEDIATE_URL, "");
                    String delayUrl = bundle.getString(KEY_DELAY_URL, "");
                    String imediatetraceUrl = bundle.getString(KEY_IMMEDIATE_TRACE_URL, "");
                    String traceUrl = bundle.getString(KEY_TRACE_URL, "");
                    config = new AppIdConfig.Builder().build();
                } else {
                    if (Logger.DEBUG) Logger.debug(TAG, "manifest.xml don't has <meta-data />");
                }
            }
            // Set even when the ApplicationInfo lookup returned null, so a failed lookup is not
            // retried.
            initialized = true;
        }
    }

    private ManifestParser(Context context) {
        super("v-manifest");
        // Keeps the application context so the long-lived singleton does not hold on to whatever
        // context the caller passed in.
        this.context = context.getApplicationContext();
        startParseOnce();
    }

    /**
     * Reports whether a parse was started; the constructor ignores the result.
     */
    private boolean startParseOnce() {
        boolean started = false;
        if (!initialized) {
            started = true;
            run();
        }
        return started;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Stays null until execute has found manifest meta-data.
     */
    public Config getConfig() {
        return config;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isSystemTestApp() {
        return systemTestApp;
    }
}
