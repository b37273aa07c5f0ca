/*
 * Runs DownloadManager against the stub server's static APK and checks what its listener reports,
 * each onFinished call recorded in order in finished as "code message". A manager from manager()
 * can pause itself at its first progress callback, so startDownload is expected to leave a 300
 * result and part of the file in the cache; continueDownload then finishes the file with a ranged
 * request. A digest that cannot match must end in 200 with no file left behind. The last test
 * drives the log app popup from acceptance through download to the install intent.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.torviria.widget.dialog.AlertDialog;
import com.vivo.website.unit.support.service.LogInfoHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.settings.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** download.DownloadManager against stubs/server: pause, resume from the bytes held, SHA-256 check; the APK download popup. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DownloadJobsTest extends StubServerTest {
    private static final String SHA256 = "9468b792b272aa9745329653b36b6945bd9b99cd3068dfec260a03136a86fe02";
    private final List<String> finished = new ArrayList<>();

    /**
     * The listener needs the manager it is built into, which exists only after build(); the
     * one-element array gives the anonymous class an effectively final slot to read it from.
     */
    private DownloadManager manager(String sha256, boolean pauseAtFirstChunk) {
        DownloadManager[] holder = new DownloadManager[1];
        holder[0] = new DownloadManager.Builder("https://" + host + "/static/website-update.apk")
                .setFileName("website-update.apk")
                .setSha256(sha256)
                .setListener(new DownloadManager.DownloadListener2() {
                    private boolean paused;

                    @Override
                    public void onProgress(float progress) {
                        // The paused flag limits the pause to the first progress callback, so
                        // progress after continueDownload runs through to the end.
                        if (pauseAtFirstChunk && !paused) {
                            paused = true;
                            holder[0].pause();
                        }
                    }

                    @Override
                    public void onFinished(int errorCode, String msg) {
                        finished.add(errorCode + " " + msg);
                    }
                }).build();
        return holder[0];
    }

    @Test
    public void pausedDownloadResumesFromTheBytesHeldAndPassesItsHash() throws Exception {
        DownloadManager manager = manager(SHA256, true);
        manager.startDownload();
        assertEquals("300 paused by user.", finished.get(0));
        File file = FileUtil.getCacheFile("website-update.apk");
        long held = file.length();
        // The held length must lie strictly between zero and the full file, proving the pause
        // stopped the download partway.
        assertTrue(held > 0 && held < new File("stubs/server/data/static/website-update.apk").length());

        // Draining the request log here makes index 0 below the request sent by the resume.
        StubServer.takeRequests();
        manager.continueDownload();
        assertEquals("100 " + file.getAbsolutePath(), finished.get(1));
        assertTrue(Sha256Utils.verify(file, SHA256));
        // A 206 answer shows the resume asked for a byte range from what was held instead of
        // fetching the whole file again.
        assertTrue(StubServer.takeRequests().get(0).endsWith("-> 206"));
    }

    @Test
    public void fileWhoseHashDiffersIsRejectedAndDeleted() throws Exception {
        // Replacing the first two hex digits gives a digest the served file cannot match.
        manager("00" + SHA256.substring(2), false).startDownload();
        assertEquals("200 download failed.", finished.get(0));
        assertFalse(new File(FileUtil.cacheDir, "website-update.apk").exists());
    }

    @Test
    public void logAppPopupAsksDownloadsChecksKeepsAndInstalls() throws Exception {
        File apk = new File("stubs/server/data/static/website-update.apk");
        // the log app that the server's config offers (fileManagementCli), stored by the app's start
        java.util.Map<String, Object> logApp = new java.util.HashMap<>();
        logApp.put("zipPath", "https://" + host + "/static/website-update.apk");
        logApp.put("sha256", SHA256);
        // The size offered is the real length of the served file, so it agrees with what the
        // download receives.
        logApp.put("fileSize", apk.length());
        serveSetting("fileManagementCli", logApp);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        awaitSettings();
        // this test's own external cache folder (the one the file provider hands out)
        FileUtil.cacheDir = page.getExternalCacheDir().getPath();
        new LogInfoHelper(page, page.getWindow().getDecorView()).dispatchJumpLogInfo();

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // work posted by the download runs, until an activity start is recorded.
        for (int i = 0; i < 250 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The app is expected to record the path of the file it kept, which must pass the same
        // digest check.
        File kept = new File(AppPreferences.getLogApkFilePath());
        assertEquals("bbkLog.apk", kept.getName());
        assertTrue(Sha256Utils.verify(kept, SHA256));
    }
}
