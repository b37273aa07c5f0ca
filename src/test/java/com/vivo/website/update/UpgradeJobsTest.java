/*
 * Robolectric tests of the independent upgrade against the stub server: the user check offers a
 * newer version and hands its APK to DownloadManager, the background check answers null when the
 * app is as new as the latest, and a failing server ends the user check with the network-error
 * toast. Each user check runs on a MainScope that is cancelled afterwards, and the test polls the
 * main looper with short sleeps until the dialog or toast appears. The stub data is changed
 * through Data.object before a check to shape the server's answer.
 */
package com.vivo.website.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.os.Looper;

import com.torviria.widget.dialog.AlertDialog;
import com.vivo.website.StubServerTest;
import com.vivo.website.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import stubserver.Data;

/** The independent upgrade against stubs/server's /api/apkInfo/getLastVersion, and the APK download it offers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpgradeJobsTest extends StubServerTest {

    @Test
    public void newerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The scope's jobs run on the main thread, which is why the loop below keeps idling the
        // main looper.
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        try {
            IndependentUpgradeManager.INSTANCE.userUpgradeCheck(scope, page);
            AlertDialog offer = null;
            // Polls up to 250 times, 20 ms apart (about 5 seconds), for a showing AlertDialog
            // titled as the offer; if none appears, offer is still null and the test fails at the
            // click.
            for (int i = 0; i < 250 && offer == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog latest = (AlertDialog) ShadowDialog.getLatestDialog();
                if (latest != null && latest.isShowing() && latest.getTitleView() != null
                        && "New version available".contentEquals(latest.getTitleView().getText())) {
                    offer = latest;
                }
            }
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } finally {
            // Cancelled in finally so the check's jobs stop even when waiting fails.
            CoroutineScopeKt.cancel(scope, null);
        }
        DownloadManager downloads = page.getSystemService(DownloadManager.class);
        // Accepting makes exactly one download request, for the APK on the stub host.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString()
                .endsWith(host + "/static/website-update.apk"));
    }

    @Test
    public void appAsNewAsTheLatestHearsNoUpdate() throws Exception {
        // With the latest version code set to 1, the check finds nothing newer; runBlocking calls
        // the suspend function by handing it the continuation, and null is its answer.
        Data.object("update/last_version").addProperty("versionCode", 1);
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> IndependentUpgradeManager.INSTANCE.requestUpgradeCheck(continuation)));
    }

    @Test
    public void checkTheServerFailsSaysNetworkErrorNotLatest() throws Exception {
        Data.object("update/last_version").remove("versionCode"); // the server answers 500
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        IndependentUpgradeManager.INSTANCE.userUpgradeCheck(scope, page);
        // Polls until any toast appears, up to 250 times at 20 ms.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CoroutineScopeKt.cancel(scope, null);
        // A failed check reports a network error, not that the app is up to date.
        assertEquals(page.getString(R.string.main_network_error), ShadowToast.getTextOfLatestToast());
    }
}
