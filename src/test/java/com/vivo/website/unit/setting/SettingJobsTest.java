package com.vivo.website.unit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.website.core.utils.FileUtil;
import com.vivo.website.foundation.FoundationTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen's jobs: the cache row measures and clears the app's cache folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingJobsTest {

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
}
