package com.vivo.website;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.foundation.FoundationTestApp;
import com.vivo.website.task.ConfigTask;
import com.vivo.website.unit.splash.SplashInfoBean;
import com.vivo.website.task.HostConfigTask;
import com.vivo.website.task.PrivacyConfigTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.settings.AppPreferences;
import preferences.CorePreferences;
import preferences.DataPreferences;
import preferences.PrefsHelper;
import preferences.WebsiteConfig;
import startup.SplashPresenter;
import startup.SplashView;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start chain against stubs/server: at the first start the tasks the app runs on its first
 * activity fetch and store the host, the settings and the privacy versions, and a risen agreement
 * version takes the consent back; the splash shows, at a later start, the ad it fetched at the start
 * before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
public class StartChainTest extends StubServerTest {

    @Test
    public void firstStartFetchesAndStoresHostConfigAndPrivacyVersions() throws Exception {
        DataPreferences.getInstance().clearAll();
        WebsiteConfig.setCookieWhiteList("");
        StubServer.takeRequests();

        new HostConfigTask().run();
        new ConfigTask(true).run();
        new PrivacyConfigTask().run();
        waitFor(() -> PrefsHelper.getUserAgreementStatusNewVersion() > 0 && !WebsiteConfig.getCookieWhiteList().isEmpty());

        assertEquals(host, WebsiteConfig.getWebsiteHost(""));
        // the settings of every region ("*" in common/configs.json) with the device's region's (IN) over them
        assertEquals("127.0.0.1", WebsiteConfig.getCookieWhiteList());
        assertTrue(AppPreferences.isSupportGuestMode());
        assertTrue(AppPreferences.isSupportStore());
        // the region's latest versions of the privacy statement (type 0) and user agreement (type 1)
        assertEquals(4, PrefsHelper.getStatementMainPrivacyStatusNewVer());
        assertEquals(4, PrefsHelper.getUserAgreementStatusNewVersion());

        List<String> requests = StubServer.takeRequests();
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains("/api/common/getDefaultDomain")));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains("/api/serverVersion/query")));
    }

    @Test
    public void failedRequestsKeepWhatIsStored() throws Exception {
        PrefsHelper.setStatementMainPrivacyStatusNewVer(5);
        WebsiteConfig.setCookieWhiteList("kept");
        // no server answers on port 1
        ApiEndpoints.websiteKey = "127.0.0.1:1";
        try {
            new ConfigTask(false).run();
            new PrivacyConfigTask().run();
            waitFor(() -> false);
        } finally {
            ApiEndpoints.websiteKey = host;
        }
        assertEquals(5, PrefsHelper.getStatementMainPrivacyStatusNewVer());
        assertEquals("kept", WebsiteConfig.getCookieWhiteList());
    }

    @Test
    public void agreementVersionRisingAtStartAsksForConsentAgain() throws Exception {
        CorePreferences.getInstance().clearAll();
        DataPreferences.getInstance().clearAll();
        // agreed to the user agreement while version 3 was the latest
        PrefsHelper.setUserAgreementStatusNewVersion(3);
        PrefsHelper.setStatementMainPrivacyStatus(true, false);
        assertTrue(PrefsHelper.getStatementMainPrivacyStatus());

        // the region's latest is 4 (privacy/documents.json)
        new PrivacyConfigTask().run();
        waitFor(() -> PrefsHelper.getUserAgreementStatusNewVersion() == 4);
        assertFalse(PrefsHelper.getStatementMainPrivacyStatus());
    }

    @Test
    public void laterStartShowsTheAdFetchedAtTheStartBefore() throws Exception {
        AppPreferences.setSplashRequestData("");
        List<String> shown = new ArrayList<>();
        SplashView view = new SplashView() {
            @Override
            public void showImage(String imagePath) {
                shown.add(imagePath);
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public boolean isActive() {
                return true;
            }
        };
        // first start: no ad yet; the current one is fetched and kept once its picture is downloaded
        new SplashPresenter(view).start();
        waitFor(() -> !AppPreferences.getSplashRequestData().isEmpty());
        assertTrue(shown.isEmpty());

        SplashPresenter later = new SplashPresenter(view);
        later.start();
        assertEquals(List.of("https://" + host + "/static/splash.png"), shown);
        // the newest page whose time window holds now (startup/pages.json), with the link a tap opens
        SplashInfoBean ad = later.getSplashInfo();
        assertEquals("New phones", ad.getmName());
        assertEquals("website://com.vivo.website/app/search_activity?mode=0", ad.getmLink());
    }

    /** Lets the background requests answer (up to 3 s), running the main looper, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
