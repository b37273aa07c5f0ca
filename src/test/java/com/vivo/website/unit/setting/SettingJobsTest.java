/*
 * Exercises each row of the settings page against the test server, plus the contact-us list. Pages
 * are built through Robolectric and then polled. Work that ends off the main thread is awaited by
 * idleUntil or loadedList, which sleep and drain the main looper until a condition holds. Toasts,
 * dialogs and started activities are read back from Robolectric's shadows. Preferences, system
 * properties and package-manager changes last for the whole test, so some checks compare with the
 * value found first rather than a fixed one. loadedList and row are public and reused by the
 * region picker's test.
 */
package com.vivo.website.unit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;

import account.StandInAccountApp;
import account.UserInfoManager;
import app.util.FileSizeUtils;
import com.evmerel.account.AccountApp;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import device.ShadowPlayStore;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.dialog.AlertDialog;
import com.vivo.website.InfoActivity;
import com.vivo.website.unit.privacy.PrivacyContentActivity;
import com.vivo.website.unit.selectregions.SelectRegionsActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemClock;
import preferences.PrefsHelper;
import usermodel.UserModelManager;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.FileUtil;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.contact.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The settings page's rows (cache, upgrade, switches, notifications, region, privacy, debug page, sign out); contact us lists the region's channels. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingJobsTest extends StubServerTest {

    /**
     * Polls up to 250 times, each round sleeping 20 ms for background threads and then running the
     * main looper's due tasks, which gives about 5 s of wall time. It fails through the final
     * assert if the condition never holds.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The settings page as the My tab's title button opens it. */
    private static SettingActivity openSettings() {
        // Each call builds a fresh page through create, start and resume, so the page reads
        // whatever the preferences hold at that moment.
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SettingActivity.class);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static VListContent settingRow(SettingActivity page, int id) {
        // The generic findViewById infers VListContent from the return type, so a view of another
        // class fails here with a ClassCastException.
        return page.findViewById(id);
    }

    @Test
    public void clearCacheRowEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        // Storage must read as mounted before the page opens and measures the cache.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FileUtil.deleteRecursively(new File(FileUtil.CACHE_PATH)); // the path is fixed for the JVM: earlier tests' files
        File dir = new File(FileUtil.CACHE_PATH, "images");
        assertTrue(dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            // A single file of 3000 zero bytes, so the expected size is exactly 3000 bytes.
            out.write(new byte[3000]);
        }
        SettingActivity page = openSettings();
        VListContent cache = settingRow(page, R.id.clear_cache_layout);
        // The expected subtitle is formatted by FileSizeUtils too, so the assert holds whatever
        // units and rounding it applies to 3000 bytes.
        idleUntil(() -> FileSizeUtils.formatFileSize(page, 3000).equals(String.valueOf(cache.getSubtitle())));

        // The click opens a confirm dialog whose positive button is pressed next; the cast assumes
        // that dialog is the widget library's AlertDialog.
        cache.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> FileSizeUtils.formatFileSize(page, 0).equals(String.valueOf(cache.getSubtitle())));
        // Zero entries means the images subdirectory was removed as well, not only its file.
        assertEquals(0, new File(FileUtil.CACHE_PATH).list().length);
        assertEquals(page.getString(R.string.setting_activity_clear_cache_finish_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeRowReportsTheLatestVersion() throws Exception {
        SettingActivity page = openSettings();
        settingRow(page, R.id.version_upgrade_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.main_currently_the_latest_version), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settingRow(page, R.id.version_upgrade_layout).getCustomWidget().getVisibility());
    }

    @Test
    public void upgradeRowOffersANewerVersion() throws Exception {
        SettingActivity page = openSettings();
        FakeAppUpdateManager store = ShadowPlayStore.store();
        // 99999 becomes the available version code from ShadowPlayStore's update manager; the test
        // relies on it being above the app's own version.
        store.setUpdateAvailable(99999);
        settingRow(page, R.id.version_upgrade_layout).performClick();
        // Polled because the update check completes asynchronously before the row's widget turns
        // visible.
        idleUntil(() -> settingRow(page, R.id.version_upgrade_layout).getCustomWidget().getVisibility() == View.VISIBLE);
        assertTrue(store.isConfirmationDialogVisible());
    }

    @Test
    public void autoUpgradeSwitchIsStoredAndShownAgain() {
        // The switch is compared with the value found, not a fixed one, so the test holds
        // whichever state earlier tests left stored.
        boolean before = PrefsHelper.isAutoUpgradeSwitchOn();
        openSettings().findViewById(R.id.upgrade_auto_layout).performClick();
        assertEquals(!before, PrefsHelper.isAutoUpgradeSwitchOn());
        // A second, fresh page must show the stored value, so the switch's state has to come from
        // preferences on opening.
        VListContent row = settingRow(openSettings(), R.id.upgrade_auto_layout);
        assertEquals(!before, ((VLoadingMoveBoolButton) row.getSwitchView()).isChecked());
    }

    @Test
    public void notificationRegionPrivacyAndSixTapsOpenTheirPages() throws Exception {
        // opened after a start that stored the settings: the region's message centre (its notification row)
        launch();
        // The notification row is only offered once the earlier start has stored the settings.
        SettingActivity page = openSettings();
        assertEquals(View.VISIBLE, page.findViewById(R.id.system_notify_layout).getVisibility());
        page.findViewById(R.id.system_notify_layout).performClick();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        page.findViewById(R.id.select_region_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so each following assert sees only
        // the next click's intent; the assertNull after five taps relies on this.
        assertEquals(SelectRegionsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.privacy_layout).performClick();
        // The privacy page is started through the application context, so its intent is recorded
        // on the application's shadow rather than the page's.
        assertEquals(PrivacyContentActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        View info = page.findViewById(R.id.info_layout);
        // The clock does not move between these taps: five start nothing and the sixth opens the
        // debug page, so the count of taps is what is checked.
        for (int i = 0; i < 5; i++) {
            info.performClick();
        }
        assertNull(shadowOf(page).getNextStartedActivity());
        info.performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The maker's overseas phone offers no region row.
        org.robolectric.shadows.ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        // isShown is false if the row or any of its ancestors is hidden, so either way counts as
        // no region row.
        assertFalse(openSettings().findViewById(R.id.select_region_layout).isShown());
    }

    @Test
    public void signOutSignsOutAndCloses() throws Exception {
        // The app as the phone's own system app (platform-signed): the account SDK may remove the account then.
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.Signature[] platform = {new android.content.pm.Signature("0a0b")};
        android.content.pm.PackageInfo system = new android.content.pm.PackageInfo();
        system.packageName = "android";
        system.signatures = platform;
        shadowOf(pm).installPackage(system);
        // Gives the app's own package the same signature array as the platform package, so a
        // signature comparison between the two matches.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = platform;
        // Clears the account library's remembered state and sets the full user model, so the page
        // opened next shows the signed-out state.
        StandInAccountApp.forgetSdkState();
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        SettingActivity signedOut = openSettings();
        assertFalse(signedOut.findViewById(R.id.account_security).isShown());
        assertFalse(signedOut.findViewById(R.id.remove_account_btn).isShown());
        signedOut.finish();
        // The sign-in result reaches UserInfoManager only after the main looper is drained on the
        // next line.
        AccountApp.signIn(RuntimeEnvironment.getApplication(), "dan", "secret");
        ShadowLooper.idleMainLooper();
        assertTrue(UserInfoManager.getInstance().isLogin());

        SettingActivity page = openSettings();
        for (int id : new int[]{R.id.account_security, R.id.remove_account_btn}) {
            View row = page.findViewById(id);
            assertTrue(onScreen(row));
        }
        page.findViewById(R.id.remove_account_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page finishes at once on confirmation, but sign-out completes later, hence the poll.
        assertTrue(page.isFinishing());
        idleUntil(() -> !UserInfoManager.getInstance().isLogin());
    }

    public static RecyclerView loadedList(android.app.Activity page, int id) throws InterruptedException {
        RecyclerView list = page.findViewById(id);
        // Waits while the adapter is unset or empty, for up to 200 rounds of a 20 ms sleep plus 20
        // ms of main-looper time. It does not fail on a timeout, so callers assert the count
        // themselves.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Measure specs of 0 mean UNSPECIFIED. The layout at 1080 by 1920 px then attaches child
        // views for the rows that fit, and row searches those.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static VListContent row(RecyclerView list, String title) {
        // Only attached children are searched, so the wanted row must lie within the laid-out
        // area; each child is cast to VListContent.
        for (int i = 0; i < list.getChildCount(); i++) {
            VListContent item = (VListContent) list.getChildAt(i);
            // String.valueOf turns a null title into the text "null" rather than throwing.
            if (title.equals(String.valueOf(item.getTitle()))) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void contactUsListsTheChannelsAndOpensOne() throws Exception {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        // Registers a dialer for this exact tel intent, so the hotline's number has an app to
        // handle it when clicked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:18001234567")), dialer);
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        RecyclerView list = loadedList(page, R.id.activity_contact_us_recycleview);
        // Two channels come back for the current region: the hotline, and the app channel the next
        // test opens.
        assertEquals(2, list.getAdapter().getItemCount());
        VListContent hotline = row(list, "Hotline");
        assertEquals("9:00-18:00", String.valueOf(hotline.getSubtitle()));

        hotline.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The started intent carries the same number as the registered dialer intent.
        assertEquals("tel:18001234567", opened.getDataString());
    }

    @Test
    public void channelOfAnAppNotInstalledOffersItsInstall() throws Exception {
        // No handler is registered for this channel's app here, so clicking it starts nothing and
        // a dialog is shown instead.
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        row(loadedList(page, R.id.activity_contact_us_recycleview), "WhatsApp").performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
