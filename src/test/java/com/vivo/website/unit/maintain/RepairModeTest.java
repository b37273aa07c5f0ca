package com.vivo.website.unit.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.foundation.FoundationTestApp;
import com.vivo.website.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Repair mode (part 12's pieces of issue 12): the backup page before a repair. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
public class RepairModeTest {

    @Test
    public void backupPageOpensTheCloudAppWhenItIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo cloud = new ResolveInfo();
        cloud.activityInfo = new ActivityInfo();
        cloud.activityInfo.packageName = "com.bbk.cloud";
        cloud.activityInfo.name = "com.bbk.cloud.MainActivity";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.bbk.cloud");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, cloud);

        BackupDataActivity page = Robolectric.buildActivity(BackupDataActivity.class).setup().get();
        LinearLayout entries = page.findViewById(R.id.ll_layout);
        assertEquals(View.VISIBLE, entries.getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.empry_layout).getVisibility());

        entries.getChildAt(0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.bbk.cloud", opened.getComponent().getPackageName());
        assertEquals(page.getString(R.string.main_maintenance_mode_cloud_service_vivo), opened.getStringExtra("title"));
    }

    @Test
    public void backupPageShowsTheEmptyStateWithoutTheCloudApp() {
        BackupDataActivity page = Robolectric.buildActivity(BackupDataActivity.class).setup().get();
        DefaultImageLayout empty = page.findViewById(R.id.empry_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(DefaultImageLayout.TYPE_EMPTY, empty.getLoadType());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_layout)).getChildCount());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
