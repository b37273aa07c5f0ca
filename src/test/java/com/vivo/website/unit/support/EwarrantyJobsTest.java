package com.vivo.website.unit.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.website.StubServerTest;
import com.vivo.website.foundation.FoundationTestApp;
import com.vivo.website.unit.customerserivce.CustomerServiceEntranceProvider;
import com.vivo.website.unit.customerserivce.ManualEntranceActivity;
import com.vivo.website.unit.customerserivce.ServiceCenterEntranceActivity;
import com.vivo.website.unit.support.branotro.settingsuggest.EwSettingSuggestionActivity;
import com.vivo.website.unit.support.interests.InterestsDetailViewModel;
import com.vivo.website.unit.support.interests.InterestsItemBean;
import com.vivo.website.unit.support.interests.InterestsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Part 07: the e-warranty entrances and the service interests that are in the build, against
 * stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EwarrantyJobsTest extends StubServerTest {

    @Test
    public void settingsSuggestionOpensTheWarrantyInTheMyTabAndLeaves() {
        Activity suggestion = Robolectric.buildActivity(EwSettingSuggestionActivity.class).setup().get();

        Intent opened = shadowOf(suggestion).getNextStartedActivity();
        Uri link = opened.getData();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("website", link.getScheme());
        assertEquals("/app/branotro", link.getPath());
        assertEquals("2", link.getQueryParameter("target_tab"));
        assertEquals("6", link.getQueryParameter("toBranotroOrigin"));
        assertEquals("com.android.settings", link.getQueryParameter("from_package"));
        assertTrue(suggestion.isFinishing());
    }

    @Test
    public void settingsEntrancesOpenTheServiceCentreAndTheManual() {
        Activity serviceCentre = Robolectric.buildActivity(ServiceCenterEntranceActivity.class).setup().get();
        Uri link = shadowOf(serviceCentre).getNextStartedActivity().getData();
        assertEquals("/app/servicecenter", link.getPath());
        assertEquals("ServiceCenter", link.getQueryParameter("utm_campaign"));
        assertTrue(serviceCentre.isFinishing());

        Activity manual = Robolectric.buildActivity(ManualEntranceActivity.class).setup().get();
        link = shadowOf(manual).getNextStartedActivity().getData();
        assertEquals("/module_manual/manual_home", link.getPath());
        assertEquals("manual", link.getQueryParameter("from_module"));
        assertTrue(manual.isFinishing());
    }

    @Test
    public void customerServiceEntranceIsOfferedOnlyByTheSystemApp() {
        CustomerServiceEntranceProvider provider = Robolectric.setupContentProvider(CustomerServiceEntranceProvider.class);
        assertTrue(provider.call("other", null, null).isEmpty());
        assertEquals(false, provider.call("isSupport", null, null).getBoolean("vivo.settings.support", true));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo self = new PackageInfo();
        self.packageName = page.getPackageName();
        self.applicationInfo = new ApplicationInfo();
        self.applicationInfo.packageName = self.packageName;
        self.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(page.getPackageManager()).installPackage(self);
        assertEquals(true, provider.call("isSupport", null, null).getBoolean("vivo.settings.support", false));
    }

    @Test
    public void interestDetailShowsTheInterestAndAnUnknownOneFails() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        InterestsDetailViewModel model = new InterestsDetailViewModel();

        model.fetchDetail(page, "SCREEN_CARE");
        await(() -> !(model.getState().getValue() instanceof InterestsDetailViewModel.UiState.Loading));
        InterestsItemBean item = ((InterestsDetailViewModel.UiState.Success) model.getState().getValue())
                .getInterestsDetailBean().mData;
        assertEquals("Screen care", item.mName);
        assertEquals(InterestsState.INTERESTS_STATUES_AVAILABLE.getValue(), item.mStatus);

        model.fetchDetail(page, "NO_SUCH_INTEREST");
        await(() -> !(model.getState().getValue() instanceof InterestsDetailViewModel.UiState.Loading));
        assertTrue(model.getState().getValue() instanceof InterestsDetailViewModel.UiState.Failure);
    }

    private static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
