/*
 * Drives the repair-mode switch page and the backup page under Robolectric. setUp clears a static
 * click timestamp and binds an IFixModeService stub to the daemon's intent. The stub records each
 * call in daemonCalls and writes FixModeState.KEY_STATE to Settings.Global, so
 * FixModeState.isMaintainModeOn reflects what it was last asked. Each switch test sets the
 * keyguard's secure flag and KEY_READY, opens the page through openAndTapTheSwitch, clicks dialog
 * buttons and then advances the main looper with idleFor. waitForDaemon mixes real sleeps with
 * looper idles because the page's call into the stub is not driven by the main looper alone.
 */
package com.vivo.website.unit.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.widget.dialog.AlertDialog;
import com.vivo.website.core.utils.DeviceUtils;

import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.module.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fixmode.IFixModeService;
import modestate.FixModeState;

/**
 * Repair mode: the switch's dialogs, the system daemon's fix-mode service that enters and
 * leaves the mode (a stand-in here, publishing the mode as the daemon does), and the backup page.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairModeTest {
    /**
     * Holds one entry per stub call, "start" or "exit", in call order; comparing it with List.of
     * checks both which call came and that no other did.
     */
    private final List<String> daemonCalls = new ArrayList<>();
    /** The daemon answers ready but cannot enter the mode. */
    private volatile boolean daemonCannotStart;
    /**
     * Shared with the stub, which writes the mode through this application's content resolver.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // DeviceUtils keeps lastClickTime in a static field that outlives a single test; zeroing
        // it means a time check against the previous test's tap cannot reject this test's first
        // performClick.
        java.lang.reflect.Field last = DeviceUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        IFixModeService.Stub daemon = new IFixModeService.Stub() {
            @Override
            public void startFixMode() throws RemoteException {
                daemonCalls.add("start");
                // The call is recorded before the throw, so the failure test sees exactly one
                // "start" while KEY_STATE stays unwritten.
                if (daemonCannotStart) {
                    throw new RemoteException("fix mode not entered");
                }
                // Publishing 1 under KEY_STATE is what later makes FixModeState.isMaintainModeOn
                // return true.
                Settings.Global.putInt(app.getContentResolver(), FixModeState.KEY_STATE, 1);
            }

            @Override
            public void exitFixMode() {
                daemonCalls.add("exit");
                Settings.Global.putInt(app.getContentResolver(), FixModeState.KEY_STATE, 0);
            }
        };
        // Robolectric hands the stub to any bindService call whose intent matches this action and
        // package exactly, which is how the page reaches it.
        Intent bind = new Intent("vivo.intent.action.FIXMODESERVICE").setPackage("com.vivo.daemonService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.vivo.daemonService", "com.vivo.daemonService.FixModeService"), daemon);
    }

    private MaintainModeActivity openAndTapTheSwitch() {
        // setup runs create, start and resume; the idle then flushes posted work so the switch
        // reflects the stored mode before the tap.
        MaintainModeActivity page = Robolectric.buildActivity(MaintainModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.maintain_mode_switch_layout).performClick();
        return page;
    }

    private static AlertDialog shownDialog() {
        // The cast assumes the page shows the widget library's AlertDialog, not the platform one;
        // getLatestDialog gives the most recently shown dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void waitForDaemon(int calls) throws InterruptedException {
        // Polls at most 60 times at 50 ms, about 3 s of real time, and stops early once enough
        // calls have arrived; it never fails itself, so the assertion after it reports a timeout.
        for (int i = 0; i < 60 && daemonCalls.size() < calls; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void turningOnWithAScreenLockRestartsIntoRepairModeOnceTheDaemonIsReady() throws Exception {
        // A secure keyguard means a screen lock exists, so the tap leads straight to the enable
        // dialog instead of the set-password one.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        Settings.Global.putInt(app.getContentResolver(), FixModeState.KEY_READY, 0);
        MaintainModeActivity page = openAndTapTheSwitch();
        assertEquals(page.getString(R.string.main_maintenance_mode_open), shownDialog().getTitleView().getText().toString());

        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // not ready yet: it looks again every 2 s
        idleFor(2000);
        // After the first 2 s poll with KEY_READY at 0, startFixMode must not have been called.
        assertTrue(daemonCalls.isEmpty());
        Settings.Global.putInt(app.getContentResolver(), FixModeState.KEY_READY, 1);
        // The next poll, 2 s later, finds KEY_READY at 1 and calls startFixMode; waitForDaemon
        // then covers the call reaching the stub.
        idleFor(2000);
        waitForDaemon(1);
        assertEquals(List.of("start"), daemonCalls);
        // True only because the stub wrote 1 to KEY_STATE.
        assertTrue(FixModeState.isMaintainModeOn());
    }

    @Test
    public void turningOnWithoutAScreenLockAsksForOneFirst() {
        // The keyguard is not marked secure here, so the first dialog asks for a screen lock.
        MaintainModeActivity page = openAndTapTheSwitch();
        assertEquals(page.getString(R.string.main_maintenance_mode_set_password), shownDialog().getTitleView().getText().toString());
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The intent is started for a result, which is what lets receiveResult below route the
        // answer back to the page.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("android.app.action.SET_NEW_PASSWORD", asked.getAction());

        // back with a screen lock set: the enable dialog follows
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(page.getString(R.string.main_maintenance_mode_open), shownDialog().getTitleView().getText().toString());
        // Returning with a lock only shows the enable dialog; the daemon is not contacted until it
        // is confirmed.
        assertTrue(daemonCalls.isEmpty());
    }

    @Test
    public void turningOffCanBeConfirmedOnlyAfterFiveSeconds() throws Exception {
        // With KEY_STATE already 1, the tap opens the close dialog instead of the enable one.
        Settings.Global.putInt(app.getContentResolver(), FixModeState.KEY_STATE, 1);
        MaintainModeActivity page = openAndTapTheSwitch();
        AlertDialog dialog = shownDialog();
        assertEquals(page.getString(R.string.main_maintenance_mode_close), dialog.getTitleView().getText().toString());
        idleFor(1000);
        // At 1000 ms the confirm button must still be disabled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // 1000 + 4500 = 5500 ms, just past the 5 s wait, so the button is now enabled.
        idleFor(4500);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDaemon(1);
        assertEquals(List.of("exit"), daemonCalls);
    }

    @Test
    public void aDaemonThatCannotEnterTheModeClosesTheProgressAndSaysSo() throws Exception {
        daemonCannotStart = true;
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        Settings.Global.putInt(app.getContentResolver(), FixModeState.KEY_READY, 1);
        MaintainModeActivity page = openAndTapTheSwitch();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm click, the latest dialog is the progress dialog, not the enable one.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitForDaemon(1);
        // The dismissal follows the failed call, so this waits up to another 3 s of real time for
        // the progress to close.
        for (int i = 0; i < 60 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The progress cannot be cancelled: only the page's answer lets the user go on.
        assertFalse(progress.isShowing());
        assertEquals(page.getString(R.string.main_maintenance_mode_enter_exception_tip), ShadowToast.getTextOfLatestToast());
        // The stub threw before writing KEY_STATE, so the mode stays off.
        assertFalse(FixModeState.isMaintainModeOn());
    }

    @Test
    public void aDaemonNeverReadyGivesUpAfterTenSeconds() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        Settings.Global.putInt(app.getContentResolver(), FixModeState.KEY_READY, 0);
        MaintainModeActivity page = openAndTapTheSwitch();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 11000 ms passes the 10 s limit, with KEY_READY never turning 1 during any 2 s poll.
        idleFor(11000);
        assertEquals(page.getString(R.string.main_maintenance_mode_enter_exception_tip), ShadowToast.getTextOfLatestToast());
        // Giving up happens without a single startFixMode call.
        assertTrue(daemonCalls.isEmpty());
        assertFalse(FixModeState.isMaintainModeOn());
    }

    @Test
    public void backupPageOpensTheCloudAppWhenItIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo cloud = new ResolveInfo();
        cloud.activityInfo = new ActivityInfo();
        cloud.activityInfo.packageName = "com.bbk.cloud";
        cloud.activityInfo.name = "com.bbk.cloud.MainActivity";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.bbk.cloud");
        // Registering a launcher activity for the cloud app's package makes the package manager
        // report it as installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, cloud);

        BackupDataActivity page = Robolectric.buildActivity(BackupDataActivity.class).setup().get();
        LinearLayout entries = page.findViewById(R.id.ll_layout);
        assertEquals(View.VISIBLE, entries.getVisibility());
        // The empry_layout id is used as it stands; the empty state stays invisible when an entry
        // exists.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.empry_layout).getVisibility());

        entries.getChildAt(0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.bbk.cloud", opened.getComponent().getPackageName());
        // The cloud entry passes its title as the "title" extra to the started app.
        assertEquals(page.getString(R.string.main_maintenance_mode_cloud_service_vivo), opened.getStringExtra("title"));
    }

    @Test
    public void backupPageShowsTheEmptyStateWithoutTheCloudApp() {
        // No resolve info is registered here, so the package manager finds no cloud app.
        BackupDataActivity page = Robolectric.buildActivity(BackupDataActivity.class).setup().get();
        DefaultImageLayout empty = page.findViewById(R.id.empry_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(DefaultImageLayout.TYPE_EMPTY, empty.getLoadType());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_layout)).getChildCount());
        // Without an entry, nothing is started on opening.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
