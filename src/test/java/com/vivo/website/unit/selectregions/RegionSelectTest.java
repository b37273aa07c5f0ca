package com.vivo.website.unit.selectregions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.StubServerTest;
import com.vivo.website.foundation.FoundationTestApp;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import preferences.PrefsHelper;

/** Region select (W:/region/list): the chosen region is saved and the app restarts through the splash; the region in use only closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegionSelectTest extends StubServerTest {

    private static RecyclerView loadedList(SelectRegionsActivity page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.select_regions_recyclerview);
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
    public void chosenRegionIsSavedAndTheAppRestarts() throws Exception {
        SelectRegionsActivity page = Robolectric.buildActivity(SelectRegionsActivity.class).setup().get();
        RecyclerView list = loadedList(page);
        assertTrue(list.getAdapter().getItemCount() > 2);
        row(list, "Indonesia").performClick();
        page.findViewById(R.id.select_regions_confirm).performClick();

        assertEquals("ID", PrefsHelper.getSelectCountryCode());
        Intent restart = shadowOf(page).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmingTheRegionInUseOnlyCloses() throws Exception {
        SelectRegionsActivity page = Robolectric.buildActivity(SelectRegionsActivity.class).setup().get();
        loadedList(page);
        String before = PrefsHelper.getSelectCountryCode();
        page.findViewById(R.id.select_regions_confirm).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(before, PrefsHelper.getSelectCountryCode());
    }
}
