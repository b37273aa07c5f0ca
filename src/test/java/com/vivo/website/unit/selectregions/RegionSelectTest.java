/*
 * Drives the region picker page against the test server in two cases. Picking another row and
 * confirming stores its code, starts the splash page and finishes the picker. Confirming without
 * picking leaves the stored code alone, starts nothing and just finishes. Both cases borrow
 * SettingJobsTest's helpers to wait for the list to fill and to find a row by its title.
 */
package com.vivo.website.unit.selectregions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.StubServerTest;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.splash.SplashActivity;

import org.junit.Test;
import com.vivo.website.unit.setting.SettingJobsTest;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;


import preferences.PrefsHelper;

/** Region select (W:/region/list): the chosen region is saved and the app restarts through the splash; the region in use only closes. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegionSelectTest extends StubServerTest {

    @Test
    public void chosenRegionIsSavedAndTheAppRestarts() throws Exception {
        SelectRegionsActivity page = Robolectric.buildActivity(SelectRegionsActivity.class).setup().get();
        RecyclerView list = SettingJobsTest.loadedList(page, R.id.select_regions_recyclerview);
        // More than two rows must load, so that a row other than the current region exists to
        // pick.
        assertTrue(list.getAdapter().getItemCount() > 2);
        SettingJobsTest.row(list, "Indonesia").performClick();
        page.findViewById(R.id.select_regions_confirm).performClick();

        assertEquals("ID", PrefsHelper.getSelectCountryCode());
        // The restart is read from the page's own shadow, so it must have been started from the
        // page itself.
        Intent restart = shadowOf(page).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmingTheRegionInUseOnlyCloses() throws Exception {
        SelectRegionsActivity page = Robolectric.buildActivity(SelectRegionsActivity.class).setup().get();
        SettingJobsTest.loadedList(page, R.id.select_regions_recyclerview);
        // The value stored now, even one an earlier test wrote, is the value the confirm must
        // leave unchanged.
        String before = PrefsHelper.getSelectCountryCode();
        page.findViewById(R.id.select_regions_confirm).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(before, PrefsHelper.getSelectCountryCode());
    }
}
