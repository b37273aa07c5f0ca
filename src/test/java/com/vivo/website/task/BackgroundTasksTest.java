/*
 * Runs the app's background work on a simulated overseas device and checks what it leaves behind:
 * the cart count task, the themed icon job and its reset by an icon push, the boot and
 * connectivity receivers marking the warranty card, the warranty reminder's notification, and push
 * delivery through to stored messages, notifications and the guide activity that opens a message's
 * target. Every test starts from setUp's state: signed out, a visitor cart id, a cart count of 7,
 * an empty request log and an empty message table. The local waitFor polls without failing, so
 * each wait is followed by its own assertion. Push tests go through deliver, which first waits for
 * the app's push registration.
 */
package com.vivo.website.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.evmerel.account.AccountApp;
import com.vivo.website.StubServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.vivo.website.unit.appicon.AppIconManager;
import com.vivo.website.unit.appicon.AppIconNotifyActivity;
import app.branotro.BranotroManager;
import app.main.MessageCenterManager;
import com.vivo.website.core.utils.manager.ActivityStack;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.message.home.MessageCenterHomeActivity;
import com.vivo.website.unit.support.branotro.BranotroRemindActivity;
import app.main.RedCountManager;
import app.message.MessageInfo;
import com.vivo.push.PushManager;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.website.db.WebSiteDataBase;
import com.vivo.website.unit.push.PushGuideActivity;
import preferences.PrefsHelper;
import com.vivo.push.sdk.PushMessageReceiver;
import app.settings.AppPreferences;
import preferences.WebsiteConfig;
import stubserver.Data;
import stubserver.StubServer;

/**
 * The background tasks: the cart count against stubs/server (W:/api/cart/count), the themed icon's
 * job (W:/api/tableTheme/query) and push; push messages as the app's start registers it: stored, notified,
 * opened, dropped, taken back; the boot and network receiver; the e-warranty reminder's notification.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackgroundTasksTest extends StubServerTest {
    /**
     * Holds the message centre singleton that tests read for stored messages, by push id, and for
     * unread counts by type.
     */
    private final MessageCenterManager centre = MessageCenterManager.getInstance();

    /**
     * The overridden properties are in place before any test body runs, so the app reads this
     * device description whenever it checks them.
     */
    @Before
    public void setUp() throws Exception {
        // The device: the maker's overseas phone (ROM 4.0) for India on Android 15, whose system offers themed icons.
        ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        ShadowSystemProperties.override("persist.sys.vivo.product.cust", "IN");
        ShadowSystemProperties.override("ro.vivo.os.version", "4.0");
        ShadowSystemProperties.override("vivo.software.iconredraw", "true");
        ShadowSystemProperties.override("vivo.software.iconredraw.vmic_icons_replace", "true");
        Application app = RuntimeEnvironment.getApplication();
        // Signed out, the cart count has to come from the visitor cart id set on the next line,
        // which the stub data knows.
        AccountApp.signOut(app);
        WebsiteConfig.setShopUuid("visitor-cart-1");
        // 7 matches none of the values the tasks should write (3 or 0), so reading 3 or 0 later
        // shows that a task wrote it.
        RedCountManager.getInstance().setCartRedNum(7);
        // Drains the requests logged so far, so a later takeRequests call sees only requests made
        // during the test.
        StubServer.takeRequests();
        // Deletes every row, so push-id lookups and unread counts start from nothing in each test.
        WebSiteDataBase.getInstance().getWritableDatabase().delete("message_table", null, null);
    }

    /**
     * Builds a message of the given type whose push id is pushId and whose title is "Title " plus
     * that id (pushId "80" gives "Title 80"), with a fixed web deep link and recTime as given.
     */
    private static MessageInfo message(int type, String pushId, long time) {
        MessageInfo m = new MessageInfo();
        m.msgType = type;
        m.msgId = pushId;
        m.msgTitle = "Title " + pushId;
        m.msgJump = "website://com.vivo.website/web?url=x";
        m.recTime = time;
        return m;
    }

    /**
     * The stub cart holds 1 and 2 items, so the count moves from setUp's 7 to 3; the task also
     * stores a cart link ending in /cart and leaves its requesting flag false once the answer is
     * handled.
     */
    @Test
    public void cartCountComesFromTheVisitorsCart() throws Exception {
        // the region's store, from the settings the start stored
        launch();
        new CartConfigTask().run();
        // cart/carts.json: visitor-cart-1 holds 1 + 2 items
        waitFor(() -> RedCountManager.getInstance().getCartRedNum() == 3);
        // waitFor does not fail on a timeout, so this assertion is what fails when the count never
        // reaches 3.
        assertEquals(3, RedCountManager.getInstance().getCartRedNum());
        assertTrue(AppPreferences.getCartLink().endsWith("/cart"));
        assertFalse(CartConfigTask.getRequesting().get());
    }

    @Test
    public void withoutAStoreTheCountIsClearedAndNothingAsked() throws Exception {
        // The setting is served before launch, so the settings stored at the start have no store.
        serveSetting("needStore", false);
        launch();
        // Drops the launch's own requests, so the check below sees only what the task asked for.
        StubServer.takeRequests();
        new CartConfigTask().run();
        // Asserted straight after run with no wait: the count drops from 7 to 0.
        assertEquals(0, RedCountManager.getInstance().getCartRedNum());
        assertFalse(StubServer.takeRequests().stream().anyMatch(r -> r.contains("/api/cart/count")));
    }

    /**
     * Runs the icon job from a daemon broadcast, then checks that an icon push resets the icons
     * only when its type is "appicon" and its status is 410.
     */
    @Test
    public void themedIconJobSavesTheRegionsIconsForTheLauncherAndOnlyAnAppIconPushWithStatus410DropsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ComponentName launcherHook = new ComponentName(app, AppIconNotifyActivity.class);
        // The job writes under this absolute host path rather than the test's app sandbox, which
        // is why the finally block removes it.
        File base = new File("/data/bbkcore/" + app.getPackageName());
        try {
            // the daemon's network broadcast runs the icon job: theme/icons.json has the region's icons
            app.sendBroadcast(new Intent("vivoDaemon.branotro.action.NET_CHANGED"));
            // the icon id is stored, then the launcher told
            waitFor(() -> "7".equals(AppPreferences.getAppIconId())
                    && pm.getComponentEnabledSetting(launcherHook) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            // The id "7" and the two image files come from the stub server's theme data; each
            // saved file must equal its served image byte for byte, simple as icons/1.png and
            // elegant as icons/2.png.
            assertEquals("7", AppPreferences.getAppIconId());
            assertArrayEquals(Files.readAllBytes(Data.dir().resolve("static/theme/festival-simple.png")),
                    Files.readAllBytes(new File(base, "icons/1.png").toPath()));
            assertArrayEquals(Files.readAllBytes(Data.dir().resolve("static/theme/festival-elegant.png")),
                    Files.readAllBytes(new File(base, "icons/2.png").toPath()));
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcherHook));

            // Each of these three inputs misses one condition (status 200, another type, input
            // that is not JSON), so the stored id stays "7".
            AppIconManager.INSTANCE.resetFromPushMessage("{\"type\":\"appicon\",\"status\":200}");
            AppIconManager.INSTANCE.resetFromPushMessage("{\"type\":\"other\",\"status\":410}");
            AppIconManager.INSTANCE.resetFromPushMessage("not json");
            assertEquals("7", AppPreferences.getAppIconId());

            // Both conditions hold: the id and both version codes become empty strings, both files
            // go and the launcher component is disabled.
            AppIconManager.INSTANCE.resetFromPushMessage("{\"type\":\"appicon\",\"status\":410}");
            assertEquals("", AppPreferences.getAppIconId());
            assertEquals("", AppPreferences.getAppIconSimpleVercode());
            assertEquals("", AppPreferences.getAppIconElegantVercode());
            assertFalse(new File(base, "icons/1.png").exists() || new File(base, "icons/2.png").exists());
            // the launcher is told again: back to the app's own icon
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcherHook));
        } finally {
            // the folder is the host's: take away what the job made
            deleteTree(base);
            // File.delete fails on a non-empty directory, so the loop climbs only while each
            // parent is left empty; for example, it removes /data/bbkcore and then /data if both
            // hold nothing else, and stops at the first parent that still has other content.
            for (File dir = base.getParentFile(); dir != null && dir.delete(); dir = dir.getParentFile()) {
                // each parent the job made and left empty
            }
        }
    }

    /**
     * Deletes depth first so that each directory is empty when its own delete runs.
     */
    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, and that case is treated as
        // having no children.
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            deleteTree(child);
        }
        file.delete();
    }

    /**
     * Installs a package named "android" with one signature and gives the app the same signatures,
     * so the app appears signed with the platform's key.
     */
    @Test
    public void bootAndNetworkChangeMarkTheUnregisteredWarrantyCard() throws Exception {
        // the maker's build (signed with the platform's key)
        Application app = RuntimeEnvironment.getApplication();
        Signature[] platform = {new Signature("0a0b0c")};
        PackageInfo system = new PackageInfo();
        system.packageName = "android";
        system.signatures = platform;
        shadowOf(app.getPackageManager()).installPackage(system);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = platform;
        RedCountManager counts = RedCountManager.getInstance();
        // Both inputs the test controls are cleared before each broadcast, so the count of 1 that
        // is expected follows the broadcast itself.
        counts.setVersionUpdateRedCount(false);
        counts.setECardRedCount(0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> counts.getServeTabCount() == 1);
        assertEquals(1, counts.getServeTabCount());

        counts.setECardRedCount(0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The connectivity path must also settle the user type, which is non-negative once set.
        waitFor(() -> counts.getServeTabCount() == 1 && BranotroManager.getUserType() >= 0);
        assertEquals(1, counts.getServeTabCount());
        assertTrue(BranotroManager.getUserType() >= 0);

        // a registered warranty is not marked
        Settings.System.putInt(app.getContentResolver(), "com.vivo.branotro.REGISTER", 1);
        // The e-card count is cleared again, so a mark left by the earlier broadcasts cannot
        // account for the count.
        counts.setECardRedCount(0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // No condition ends this wait, so it runs all 100 rounds (about 5 s of sleep and 5 s of
        // looper clock), giving the boot work time to finish before checking that nothing was
        // marked.
        waitFor(() -> false);
        assertEquals(0, counts.getServeTabCount());
    }

    /**
     * Setup shows the reminder dialog; cancelling it, as a user dismissing it would, finishes the
     * activity and leaves notification 200000, whose tap intent carries the path /app/branotro.
     */
    @Test
    public void dismissedWarrantyReminderLeavesANotificationThatRegistrationTakesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        BranotroRemindActivity remind = Robolectric.buildActivity(BranotroRemindActivity.class).setup().get();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remind.isFinishing());
        Notification shown = shadowOf(notifications).getNotification(200000);
        assertEquals("/app/branotro", shadowOf(shown.contentIntent).getSavedIntent().getData().getPath());

        // registered: the "My" tab takes the notification back
        Settings.System.putInt(app.getContentResolver(), "com.vivo.branotro.REGISTER", 1);
        // The extra target_tab 2 opens the main screen on the tab that removes the notification
        // once registration is set.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("target_tab", 2)).setup();
        waitFor(() -> shadowOf(notifications).getNotification(200000) == null);
        assertNull(shadowOf(notifications).getNotification(200000));
        // the main screen's start also schedules the themed icon's periodic job, as often as the settings say
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        waitFor(() -> jobs.getPendingJob(1888666) != null);
        // The interval is the stored delay times 3,600,000 ms, so the setting counts hours; a
        // delay of 24 gives 86,400,000 ms.
        assertEquals(AppPreferences.getAppJobServiceDelay() * 3600000L, jobs.getPendingJob(1888666).getIntervalMillis());
    }

    /** The push service hands the app a message, once the app's start registered it (AppInitializer). */
    private static void deliver(java.io.Serializable message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A broadcast from the app carrying the registration id extra is the sign that the start
        // registered the app for push.
        BooleanSupplier registered = () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> sent.hasExtra(PushMessageReceiver.EXTRA_REG_ID));
        waitFor(registered);
        // Fails here rather than later, since the local waitFor does not assert.
        assertTrue("the start registered the app for push", registered.getAsBoolean());
        // After handing the message to the push manager, one idle runs the handling the delivery
        // posted to the main thread.
        PushManager.getInstance(app).deliver(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedMessageIsStoredAndShownAndItsTapOpensTheTarget() throws Exception {
        // Consent is given first; without it the push is dropped, as pushIsDroppedWithoutConsent
        // shows.
        PrefsHelper.setStatementMainPrivacyStatus(true, false);
        // an earlier start stored the settings: the region's message centre is open
        launch();
        // The message is stored under its id as a string ("77") and takes its title from
        // pushTitle.
        deliver(new UnvarnishedMessage(77, "{\"messageSource\":1,\"pushTitle\":\"Sale\",\"pushContent\":\"Today only\","
                + "\"linkUrlNew\":\"website://com.vivo.website/app/search_activity\"}"));
        waitFor(() -> !centre.getMessageByPushId("77").isEmpty());
        assertEquals("Sale", centre.getMessageByPushId("77").get(0).msgTitle);

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushGuideActivity.class.getName(), tap.getComponent().getClassName());

        // the tap: the message is read and the target opens (over the home page, as no page is open)
        ActivityStack.getInstance().finishActivities();
        PushGuideActivity guide = Robolectric.buildActivity(PushGuideActivity.class, tap).setup().get();
        waitFor(() -> centre.getUnReadMsgCount(1, "") == 0);
        assertEquals(0, centre.getUnReadMsgCount(1, ""));
        assertTrue(guide.isFinishing());
        // getNextStartedActivity returns starts in the order they were made, so the target is
        // started before the home page.
        Intent target = shadowOf(guide).getNextStartedActivity();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.vivo.website.unit.main.MainActivity", home.getComponent().getClassName());
        assertEquals("com.vivo.website.unit.search.SearchActivity", target.getComponent().getClassName());

        // with a page open, the target alone opens over it
        Robolectric.buildActivity(MessageCenterHomeActivity.class).setup();
        PushGuideActivity again = Robolectric.buildActivity(PushGuideActivity.class, tap).setup().get();
        assertEquals("com.vivo.website.unit.search.SearchActivity", shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void tappingOneOfTwoPushedMessagesLeavesTheOtherCountedOnTheMessageButton() throws Exception {
        PrefsHelper.setStatementMainPrivacyStatus(true, false);
        launch();
        // Two messages with distinct ids, 82 and 83, give two unread entries and a message button
        // count of 2.
        deliver(new UnvarnishedMessage(82, "{\"messageSource\":1,\"pushTitle\":\"Sale\",\"pushContent\":\"Today only\","
                + "\"linkUrlNew\":\"website://com.vivo.website/app/search_activity\"}"));
        deliver(new UnvarnishedMessage(83, "{\"messageSource\":1,\"pushTitle\":\"Offer\",\"pushContent\":\"Half price\","
                + "\"linkUrlNew\":\"website://com.vivo.website/app/search_activity\"}"));
        RedCountManager counts = RedCountManager.getInstance();
        waitFor(() -> centre.getUnReadMsgCount(1, "") == 2 && counts.getMessageCount() == 2);
        assertEquals(2, counts.getMessageCount());

        // the tap on one of them: that one is read, the other still counts
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Whichever notification comes first is tapped; the test checks only that one becomes read
        // and one still counts.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushGuideActivity.class, tap).setup();
        waitFor(() -> centre.getUnReadMsgCount(1, "") == 1 && counts.getMessageCount() == 1);
        assertEquals(1, centre.getUnReadMsgCount(1, ""));
        assertEquals(1, counts.getMessageCount());
    }

    @Test
    public void notificationPushIsStoredAndShownOnlyWhileNotificationsAreOn() throws Exception {
        PrefsHelper.setStatementMainPrivacyStatus(true, false);
        launch();
        // messageType 4 is passed on to the tap intent as the string extra "4".
        String skip = "{\"messageType\":4,\"deepLinkUrl\":\"website://com.vivo.website/app/search_activity\"}";
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        deliver(new UPSNotificationMessage(90, "Offer", "Half price", "", skip));
        waitFor(() -> !centre.getMessageByPushId("90").isEmpty());
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PushGuideActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("4", tap.getStringExtra("message_type"));

        // notifications off: stored all the same, not shown
        notifications.cancelAll();
        shadowOf(notifications).setNotificationsEnabled(false);
        deliver(new UPSNotificationMessage(91, "Offer", "Half price", "", skip));
        waitFor(() -> !centre.getMessageByPushId("91").isEmpty());
        assertEquals("Offer", centre.getMessageByPushId("91").get(0).msgTitle);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void pushIsDroppedWithoutConsent() throws Exception {
        PrefsHelper.setStatementMainPrivacyStatus(false, false);
        launch();
        assertPushDropped(78);
    }

    @Test
    public void pushIsDroppedWhileTheServedSettingsCloseTheMessageCentre() throws Exception {
        PrefsHelper.setStatementMainPrivacyStatus(true, false);
        serveSetting("isNeedOpenMessageCenter", false);
        launch();
        assertPushDropped(79);
    }

    /**
     * Nothing appears when a push is dropped, so there is nothing to poll: a fixed 300 ms sleep
     * and an idle let the handling run before checking that nothing was stored or shown.
     */
    private void assertPushDropped(int pushId) throws Exception {
        String content = "{\"messageSource\":1,\"pushTitle\":\"Sale\",\"linkUrlNew\":\"website://com.vivo.website/app/search_activity\"}";
        deliver(new UnvarnishedMessage(pushId, content));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(centre.getMessageByPushId(String.valueOf(pushId)).isEmpty());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void revertPushTakesBackAnUnreadMessage() throws Exception {
        // Inserted directly as unread, type 1, with push id "80"; the revert push with id 81 names
        // "80" in its pushId field.
        centre.insertMessage(message(1, "80", 1));
        deliver(new UnvarnishedMessage(81, "{\"type\":\"revertPush\",\"pushId\":\"80\"}"));
        waitFor(() -> centre.getMessageByPushId("80").isEmpty());
        assertTrue(centre.getMessageByPushId("80").isEmpty());
    }

    /**
     * Each round sleeps 50 ms of real time for background threads and then advances the main
     * looper's clock by 50 ms, running whatever falls due; it stops once done holds or after 100
     * rounds (about 5 s), and never fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
