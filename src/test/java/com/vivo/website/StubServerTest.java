package com.vivo.website;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.PreferenceUtils;
import com.vivo.website.unit.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import app.settings.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import executor.BackgroundExecutor;
import preferences.PrefsHelper;
import preferences.WebsiteConfig;
import stubserver.Data;
import stubserver.StubServer;

/**
 * Shared test plumbing: tests that reach the web back end extend this. It starts stubs/server (once,
 * trusted through the JVM's trust store) and, before each test, restores its data files and stores
 * its host where the app reads its hosts. The app's first activity runs its start's tasks, which store
 * the settings the server serves: awaitSettings() waits for them, launch() opens the launcher as a user
 * does and returns the screen it opens once they are stored, serveSetting() changes them for a test.
 */
public abstract class StubServerTest {
    /** The server's host, "127.0.0.1:PORT". */
    protected static String host;
    /** The analytics SDK's collector host keys (UrlManager). */
    protected static final String[] ANALYTICS_HOST_KEYS = {"com.vivo.analytics_2_ort_key", "com.vivo.analytics_2_onrt_key",
            "com.vivo.analytics_2_prt_key", "com.vivo.analytics_2_pnrt_key", "com.vivo.analytics_2_cfg_key",
            "com.vivo.analytics_2_monitor_key"};

    /** How often this test's app stored the settings it fetched (ConfigTask announces each store). */
    private static final AtomicInteger settingsStored = new AtomicInteger();
    private static final BroadcastReceiver SETTINGS_STORED = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            settingsStored.incrementAndGet();
        }
    };

    @BeforeClass
    public static void startStubServer() throws Exception {
        host = StubServer.start();
    }

    /** As a user sees it: it has a size, and it and its parents are visible and not transparent. */
    protected static boolean onScreen(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) {
                return false;
            }
        }
        return true;
    }

    /** Where the view stands in its window. */
    protected static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Waits, up to 5 s, until the app's background executor has no task running or queued. */
    static void awaitBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.getExecutor();
        for (int i = 0; i < 100 && (background.getActiveCount() > 0 || !background.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * The host keys in the app's developer settings (PreferenceUtils) and the community host in
     * WebsiteConfig. ApiEndpoints reads the keys once, when its class loads, so the values it holds
     * are set too. The analytics SDK finds its collector hosts in the system settings under its
     * host keys, the account SDK its server's (account photo) in its own preferences. Needs the
     * app's Application (BaseApplication): without it nothing is stored.
     */
    @Before
    public void pointAppAtStubServer() throws InterruptedException {
        // the start's background work (AppInitializer's task) reads and stores what is reset here: let it end first
        awaitBackgroundWork();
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
        settingsStored.set(0);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .registerReceiver(SETTINGS_STORED, new IntentFilter(AppPreferences.KEY_MESSAGE_CENTER_OPEN));
    }

    @After
    public void stopCountingSettings() {
        if (BaseApplication.getInstance() != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(SETTINGS_STORED);
        }
    }

    /**
     * Serves the setting NAME of common/configs.json as VALUE to every region, for this test (the next
     * one reads the file again). A dotted name reaches into an object, e.g. "communityConfig.isEnableCommunity".
     */
    protected static void serveSetting(String name, Object value) {
        String[] path = name.split("\\.");
        for (JsonElement entry : Data.array("common/configs")) {
            JsonObject config = entry.getAsJsonObject().getAsJsonObject("config");
            for (int i = 0; i < path.length - 1 && config != null; i++) {
                config = config.getAsJsonObject(path[i]);
            }
            if (config != null) {
                config.add(path[path.length - 1], new Gson().toJsonTree(value));
            }
        }
    }

    /**
     * Waits, running the main looper, until the app has stored the settings that its first activity's
     * start tasks fetch from stubs/server (W:/api/common/configs); fails after 10 s without them.
     */
    protected static void awaitSettings() throws InterruptedException {
        for (int i = 0; i < 500 && settingsStored.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("the start's settings (/api/common/configs) were not stored", settingsStored.get() > 0);
    }

    /**
     * The app opened from the launcher, as a user does: the splash is its first activity, whose creation
     * runs the start's tasks (host, settings, privacy versions). Returns, once the settings are stored,
     * the screen the splash opens next: the main screen once consent is given, the consent screen before.
     * The splash stays, so the screen the test opens next runs no second start.
     */
    protected static Intent launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        awaitSettings();
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("the splash opened no screen", next != null);
        return next;
    }
}
