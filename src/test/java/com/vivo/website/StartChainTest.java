package com.vivo.website;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.OriginDialog;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.main.ActiveActivity;
import com.vivo.website.unit.main.DeeplinkActivity;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.splash.SplashActivity;
import com.vivo.website.task.ConfigTask;
import com.vivo.website.task.PrivacyConfigTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.main.RedCountManager;
import app.settings.AppPreferences;
import usermodel.UserModelManager;
import preferences.CorePreferences;
import preferences.DataPreferences;
import preferences.PrefsHelper;
import preferences.WebsiteConfig;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start chain against stubs/server: at the first start the tasks the app runs on its first
 * activity fetch and store the host, the settings and the privacy versions, and a risen agreement
 * version takes the consent back; the splash shows, at a later start, the ad it fetched at the start
 * before; a start after an update clears the update dot.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartChainTest extends StubServerTest {

    /** Each test starts as a user without consent and without a fetched ad (other tests' apps may have left them). */
    @Before
    public void startWithoutConsent() {
        UserModelManager.INSTANCE.setStrategy(UserModelImp.ModelStrategy.DISABLED);
        AppPreferences.setSplashRequestData("");
    }

    @Test
    public void firstStartFetchesAndStoresHostConfigAndPrivacyVersions() throws Exception {
        // a new install: nothing stored yet
        DataPreferences.getInstance().clearAll();
        WebsiteConfig.setCookieWhiteList("");
        StubServer.takeRequests();

        // the launcher's splash is the first activity: its start fetches what follows
        launch();
        waitFor(() -> PrefsHelper.getUserAgreementStatusNewVersion() > 0);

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

        // the region's latest is 4 (privacy/documents.json), fetched by the start
        launch();
        waitFor(() -> PrefsHelper.getUserAgreementStatusNewVersion() == 4);
        assertFalse(PrefsHelper.getStatementMainPrivacyStatus());
    }

    @Test
    public void appStartRunsItsInitialisersAndTheLauncherAsksForConsentFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WebSiteApplication);
        // AppInitializer, in the background: push, red counts, this version stored
        waitFor(() -> PrefsHelper.getAppUpgradeCurVersionCode() == 53101);
        assertEquals(53101, PrefsHelper.getAppUpgradeCurVersionCode());
        StubServer.takeRequests();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // no consent yet: the consent screen, and the splash closes
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActiveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the first activity started the first-start tasks
        waitFor(() -> StubServer.takeRequests().stream().anyMatch(r -> r.contains("/api/common/getDefaultDomain")));
        waitFor(() -> PrefsHelper.getUserAgreementStatusNewVersion() > 0);
        assertEquals(4, PrefsHelper.getUserAgreementStatusNewVersion());
    }

    @Test
    public void agreeingOnTheConsentScreenOpensTheMainScreenInFullMode() {
        ActiveActivity consent = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        VPrivacyComplianceView privacy = consent.findViewById(R.id.v_privacy_compliance_view);
        // once its entry has played, the screen shows the statement, Cancel and OK, and the first card's title
        assertTrue("statement", onScreen(privacy.getPrivacyStateView()));
        assertTrue("Cancel", onScreen(privacy.getNegativeButton().getButtonTextView()));
        assertTrue("OK", onScreen(privacy.getPositiveButton().getButtonTextView()));
        assertTrue("card title", onScreen(consent.findViewById(R.id.rotation_mutiscreenview_title)));
        privacy.getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserModelImp.ModelStrategy.FULL, UserModelManager.INSTANCE.getModelStrategy());
        Intent next = shadowOf(consent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterConsentTheSplashOpensTheMainScreen() {
        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.FULL, false, null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The phone after an update: the data the older version (5.30, 53001) left, its update dot on. */
    public static class UpdatedApp extends TestWebSiteApplication {
        int versionLeft() {
            return 53001;
        }

        @Override
        public void onCreate() {
            PrefsHelper.setAppUpgradeCurVersionCode(versionLeft());
            RedCountManager.getInstance().setVersionUpdateRedCount(true);
            super.onCreate();
        }
    }

    /** The data of an older version that stored no version. */
    public static class UpdatedFromUnversionedApp extends UpdatedApp {
        @Override
        int versionLeft() {
            return 0;
        }
    }

    @Test
    @Config(application = UpdatedApp.class)
    public void startAfterAnUpdateClearsTheUpdateDot() throws Exception {
        waitFor(() -> PrefsHelper.getAppUpgradeCurVersionCode() == 53101);
        assertEquals(53101, PrefsHelper.getAppUpgradeCurVersionCode());
        assertFalse((RedCountManager.getInstance().getVersionUpdateRedCount() > 0));
    }

    @Test
    @Config(application = UpdatedFromUnversionedApp.class)
    public void startAfterAnUpdateFromAVersionThatStoredNoneKeepsTheUpdateDot() throws Exception {
        waitFor(() -> PrefsHelper.getAppUpgradeCurVersionCode() == 53101);
        assertEquals(53101, PrefsHelper.getAppUpgradeCurVersionCode());
        assertTrue((RedCountManager.getInstance().getVersionUpdateRedCount() > 0));
    }

    @Test
    public void declineOffersBasicModeOrExit() {
        ActiveActivity consent = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        // back (or Cancel) shows the retention dialog: basic features open the main screen as a visitor
        consent.onBackPressed();
        OriginDialog retention = (OriginDialog) ShadowDialog.getLatestDialog();
        assertTrue(retention.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            TextView label = retention.getButton(which).getButtonTextView();
            assertTrue(label.getText() + " not shown", onScreen(label) && label.getLayout().getEllipsisCount(0) == 0);
        }
        retention.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserModelImp.ModelStrategy.VISITOR, UserModelManager.INSTANCE.getModelStrategy());
        assertEquals(MainActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());

        // exit closes the app without a mode
        UserModelManager.INSTANCE.setStrategy(UserModelImp.ModelStrategy.DISABLED);
        ActiveActivity again = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        again.onBackPressed();
        ((OriginDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(UserModelImp.ModelStrategy.DISABLED, UserModelManager.INSTANCE.getModelStrategy());
    }

    @Test
    public void withoutNetworkTheConsentScreenShowsTheNoNetworkDialogAndAgreeingWaits() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActiveActivity consent = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        Dialog noNet = ShadowDialog.getLatestDialog();
        assertTrue(noNet.isShowing());
        noNet.dismiss();

        VPrivacyComplianceView privacy = consent.findViewById(R.id.v_privacy_compliance_view);
        privacy.getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noNet.isShowing());
        assertEquals(UserModelImp.ModelStrategy.DISABLED, UserModelManager.INSTANCE.getModelStrategy());
        assertNull(shadowOf(consent).getNextStartedActivity());
    }

    @Test
    public void laterStartCountsDownOnTheAdAndATapOpensItsLink() throws Exception {
        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.FULL, false, null);
        // the start before had no ad yet; it fetched the current one and kept it once its picture loaded
        ActivityController<SplashActivity> before = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(View.GONE, before.get().findViewById(R.id.skip_btn).getVisibility());
        waitFor(() -> !AppPreferences.getSplashRequestData().isEmpty());
        before.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StubServer.takeRequests();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VButton skip = splash.findViewById(R.id.skip_btn);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(splash.getString(R.string.splash_skip_btn) + " 3", skip.getText().toString());
        // no jump after 1.5 s while the ad counts down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // the newest page whose time window holds now (startup/pages.json) opens its link on a tap
        assertEquals("See the new phones", splash.findViewById(R.id.splash_imageview).getContentDescription().toString());
        splash.findViewById(R.id.splash_imageview).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.vivo.website.unit.search.SearchActivity", link.getComponent().getClassName());
        // the countdown stopped: the main screen opens when the ad's page returns
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(splash).receiveResult(link, android.app.Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // this start fetched the next ad too: let it finish inside the test
        waitFor(() -> StubServer.takeRequests().stream().anyMatch(r -> r.contains("/startupPage/getPageInfo")));
    }

    @Test
    public void aTapOnTheAdInItsLastSecondOpensTheMainScreenOnceOnReturn() throws Exception {
        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.FULL, false, null);
        ActivityController<SplashActivity> before = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !AppPreferences.getSplashRequestData().isEmpty());
        before.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StubServer.takeRequests();

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // the ad's last second: a tap opens its link
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        splash.findViewById(R.id.splash_imageview).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.vivo.website.unit.search.SearchActivity", link.getComponent().getClassName());
        // the link's page covers the splash; back from it, the main screen opens once
        controller.pause().stop();
        shadowOf(splash).receiveResult(link, android.app.Activity.RESULT_OK, null);
        controller.restart().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        waitFor(() -> StubServer.takeRequests().stream().anyMatch(r -> r.contains("/startupPage/getPageInfo")));
    }

    @Test
    public void deepLinkModesOpenSplashMainOrThePageItself() {
        UserModelManager.INSTANCE.switchModel(UserModelImp.ModelStrategy.FULL, false, null);
        String link = "website://com.vivo.website/app/search_activity?mode=";
        Intent splash = openDeepLink(link + "0");
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(link + "0", splash.getStringExtra("jump_uri"));
        assertEquals("3", splash.getStringExtra("jump_origin"));
        Intent main = openDeepLink(link + "1");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link + "1", main.getStringExtra("jump_uri"));
        assertEquals("com.vivo.website.unit.search.SearchActivity", openDeepLink(link + "2").getComponent().getClassName());
        assertEquals("com.vivo.website.InfoActivity",
                openDeepLink("website://com.vivo.website/god/infopage?mode=2").getComponent().getClassName());
        // without consent every mode goes through the splash; other schemes open nothing
        UserModelManager.INSTANCE.setStrategy(UserModelImp.ModelStrategy.DISABLED);
        assertEquals(SplashActivity.class.getName(), openDeepLink(link + "2").getComponent().getClassName());
        assertNull(openDeepLink("other://com.vivo.website/app/search_activity?mode=2"));
    }

    private static Intent openDeepLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the background requests answer (up to 3 s), running the main looper, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
