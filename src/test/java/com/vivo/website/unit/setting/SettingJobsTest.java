package com.vivo.website.unit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.FileUtil;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.contact.ContactUsActivity;
import com.vivo.website.foundation.FoundationTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's jobs: the cache row measures and clears the app's cache folder; contact us lists the region's channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingJobsTest extends StubServerTest {

    private static SettingState waitForCache(SettingViewModel model, boolean cleared) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            SettingState state = model.getState().getValue();
            if (state instanceof SettingState.CacheState && ((SettingState.CacheState) state).getMCacheCleared() == cleared) {
                return state;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no cache state");
    }

    @Test
    public void clearCacheEmptiesTheCacheAndReportsTheNewSize() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FileUtil.deleteRecursively(new File(FileUtil.CACHE_PATH)); // the path is fixed for the JVM: earlier tests' files
        File dir = new File(FileUtil.CACHE_PATH, "images");
        assertTrue(dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            out.write(new byte[3000]);
        }
        SettingViewModel model = new SettingViewModel(new SettingRepository());

        model.refreshCacheEvent();
        assertEquals(new SettingState.CacheState(false, 3000), waitForCache(model, false));

        model.clearCacheEvent();
        assertEquals(new SettingState.CacheState(true, 0), waitForCache(model, true));
        assertTrue(new File(FileUtil.CACHE_PATH).isDirectory());
        assertEquals(0, new File(FileUtil.CACHE_PATH).list().length);
    }

    private static RecyclerView loadedList(android.app.Activity page, int id) throws InterruptedException {
        RecyclerView list = page.findViewById(id);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static VListContent row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            VListContent item = (VListContent) list.getChildAt(i);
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
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:18001234567")), dialer);
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        RecyclerView list = loadedList(page, R.id.activity_contact_us_recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        VListContent hotline = row(list, "Hotline");
        assertEquals("9:00-18:00", String.valueOf(hotline.getSubtitle()));

        hotline.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:18001234567", opened.getDataString());
    }

    @Test
    public void channelOfAnAppNotInstalledOffersItsInstall() throws Exception {
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        row(loadedList(page, R.id.activity_contact_us_recycleview), "WhatsApp").performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
