package com.vivo.website;

import android.provider.Settings;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.BeforeClass;

import preferences.PrefsHelper;
import preferences.WebsiteConfig;
import stubserver.StubServer;

/**
 * Shared test plumbing: tests that reach the web back end extend this. It starts stubs/server (once,
 * trusted through the JVM's trust store) and, before each test, restores its data files and stores
 * its host where the app reads its hosts.
 */
public abstract class StubServerTest {
    /** The server's host, "127.0.0.1:PORT". */
    protected static String host;
    /** The analytics SDK's collector host keys (UrlManager). */
    protected static final String[] ANALYTICS_HOST_KEYS = {"com.vivo.analytics_2_ort_key", "com.vivo.analytics_2_onrt_key",
            "com.vivo.analytics_2_prt_key", "com.vivo.analytics_2_pnrt_key", "com.vivo.analytics_2_cfg_key",
            "com.vivo.analytics_2_monitor_key"};

    @BeforeClass
    public static void startStubServer() throws Exception {
        host = StubServer.start();
    }

    /**
     * The host keys in the app's developer settings (PreferenceUtils) and the community host in
     * WebsiteConfig. ApiEndpoints reads the keys once, when its class loads, so the values it holds
     * are set too. The analytics SDK finds its collector hosts in the system settings under its
     * host keys, the account SDK its server's (account photo) in its own preferences. Needs the
     * app's Application (BaseApplication): without it nothing is stored.
     */
    @Before
    public void pointAppAtStubServer() {
        StubServer.reset();
        if (BaseApplication.getInstance() == null) {
            return;
        }
        PreferenceUtils.getInstance().putString("VivoWebsite_website_key", host);
        PreferenceUtils.getInstance().putString("VivoWebsite_vivo_branotro_key", host);
        WebsiteConfig.setCommunityHost(host);
        // the stores outlive a test's app: each test starts in the device's region, not one an earlier test chose
        PrefsHelper.setSelectCountryCode("");
        ApiEndpoints.websiteKey = host;
        ApiEndpoints.branotroKey = host;
        for (String key : ANALYTICS_HOST_KEYS) {
            Settings.Global.putString(BaseApplication.getInstance().getContentResolver(), key, host);
        }
        BaseApplication.getInstance().getSharedPreferences("com.evmerel.account.server", 0).edit()
                .putString("BBKAccount_main_key", host).commit();
    }
}
