/*
 * Robolectric tests that drive the "My" tab's view models against the stub server and wait for the
 * state each one publishes. Each test starts from the same setup: the FULL user model, the Intent
 * returned by `launch()`, and an emptied request log. The tests then read either a view model's
 * published state or the requests the stub server logged. `await` polls a condition while running
 * the main looper, and `idle` runs the looper once. Both are package-visible statics that
 * `SupportViewsTest` reuses. `shown` checks whether some visible `TextView` in an activity's
 * window shows an exact text.
 */
package com.vivo.website.unit.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.vivo.website.R;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.message.home.MessageCenterHomeActivity;
import com.vivo.website.unit.setting.SettingActivity;
import com.vivo.website.unit.scan.ScanQrCodeActivity;
import android.os.Looper;

import com.evmerel.account.AccountApp;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.unit.support.membercenter.MemberCenterBean;
import com.vivo.website.unit.support.membercenter.MemberCenterExperienceManager;
import com.vivo.website.unit.support.servicecenter.ServiceCenterBean;
import com.vivo.website.unit.support.servicecenter.ServiceCenterState;
import com.vivo.website.unit.support.servicecenter.ServiceCenterViewModel;
import com.vivo.website.unit.support.service.AllServiceBean;
import com.vivo.website.unit.support.service.ServiceViewModel;
import com.vivo.website.unit.support.service.SupportServiceManagerKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import preferences.PrefsHelper;
import stubserver.StubServer;
import usermodel.UserModelManager;

/**
 * The "My" tab's floors as its view models load them from stubs/server: the member card
 * and its once-a-day claim, the creative-interaction floor, the nearest service centre with a
 * location and without one.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SupportFloorsTest extends StubServerTest {
    /**
     * Application used for sign-in and, through its shadow, for granting permissions and reading
     * which activity a click started.
     */
    private Application app;
    /** The main screen the launcher opens. */
    private Intent main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Switched before any view model is built, so every test loads its floors under the FULL
        // model.
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        // opened after a start that stored the settings: the region's member centre, store and scan entry
        main = launch();
        // Draining the log here means a test that counts requests sees only the ones it caused,
        // not those from the start in `launch()`.
        StubServer.takeRequests();
    }

    @Test
    public void memberClaimIsMadeOncePerDay() {
        // no claim made yet today on this phone (the app's stores outlive an earlier test's app)
        PrefsHelper.setMemberCenterExperienceTime(0L);
        // signing in claims the day's experience (the app's start listens for sign-ins)
        AccountApp.signIn(app, "mia", "secret");
        // Waits until the claim triggered by the sign-in has stored a non-zero time.
        await(() -> PrefsHelper.getMemberCenterExperienceTime() != 0L);
        // The explicit request comes after the day's claim is stored, and the assertion below
        // expects exactly one experience request in total, so this call must add none.
        MemberCenterExperienceManager.INSTANCE.requestExperience();
        idle();
        List<String> requests = StubServer.takeRequests();
        assertEquals(1, requests.stream().filter(r -> r.contains("/api/member/login/experience")).count());
    }

    @Test
    public void memberCardNeedsAnAccount() {
        // This test signs nobody in, and setup signs nobody in either.
        SupportViewModel model = new SupportViewModel();

        model.requestMemberCenterData();
        await(() -> model.getUiState().getValue() instanceof SupportViewModel.ViewState.MemberCenterLoaded);
        MemberCenterBean bean = ((SupportViewModel.ViewState.MemberCenterLoaded) model.getUiState().getValue()).getMemberCenterBean();
        // Either outcome passes: no bean at all, or a bean without data.
        assertTrue(bean == null || bean.mData == null);
        MemberCenterExperienceManager.INSTANCE.requestExperience();
        idle();
        // No request with "/experience" in it may appear while nobody is signed in.
        assertFalse(StubServer.takeRequests().stream().anyMatch(r -> r.contains("/experience")));
    }

    @Test
    public void ordersFloorShowsNothingSignedOut() {
        SupportViewModel signedOut = new SupportViewModel();
        signedOut.getShopData(true);
        // `takeRequests` empties the log on each call, so requests seen in earlier polls are kept
        // here; otherwise the assertion below could miss a request already drained by a poll.
        List<String> served = new ArrayList<>();
        await(() -> {
            served.addAll(StubServer.takeRequests());
            return served.stream().anyMatch(r -> r.contains("/getMyOrder"));
        });
        // The request itself must have reached the server and been answered 200 (log entries end
        // in "-> 200"); on failure the message lists every logged request.
        assertTrue(served.toString(), served.stream().anyMatch(r -> r.contains("/getMyOrder") && r.endsWith("-> 200")));
        // Even with a 200 answer, a signed-out model must not move to `ShowShopData`.
        assertFalse(signedOut.getUiState().getValue() instanceof SupportViewModel.ViewState.ShowShopData);

    }

    @Test
    public void afterSalesFloorOffersOnlyTheSelfServicesThisDeviceSupports() {
        // No request method is called; the test only waits, so building the model is expected to
        // start its load.
        ServiceViewModel model = new ServiceViewModel();

        await(() -> model.getUiState().getValue() instanceof ServiceViewModel.ServiceState2.SuccessState);
        AllServiceBean.Data floor = (AllServiceBean.Data)
                ((ServiceViewModel.ServiceState2.SuccessState) model.getUiState().getValue()).getAllServiceBean().get(0);
        List<String> names = new ArrayList<>();
        floor.getMSelfService().forEach(s -> names.add(s.getMName()));
        assertEquals("Service centres", floor.getMKeyServices().get(0).getMName());
        assertEquals("website://com.vivo.website/app/servicecenter", floor.getMKeyServices().get(0).getMJumpUrl());
        assertTrue(names.contains("Hardware check"));
        // Each optional entry is compared with its capability check rather than with true, so the
        // test holds whether the device supports it or not.
        assertEquals(SupportServiceManagerKt.isSupportAvailable(), names.contains("FAQ"));
        assertEquals(SupportServiceManagerKt.isFeedbackAvailable(), names.contains("Feedback"));
        assertEquals(SupportServiceManagerKt.isLogInfoOpen(), names.contains("Log upload"));
    }

    @Test
    public void nearestServiceCentreIsTheClosestStoreAndNoneWithoutALocation() {
        ServiceCenterViewModel model = new ServiceCenterViewModel();

        // With location enabled and coordinates 19.0, 72.8, the closest store from the stubs is
        // expected to be "Harbour service centre".
        model.requestServiceCenterData(true, 19.0, 72.8, false);
        await(() -> model.getState().getValue() instanceof ServiceCenterState.Success);
        ServiceCenterBean near = ((ServiceCenterState.Success) model.getState().getValue()).getBean();
        assertEquals("Harbour service centre", near.getMData().getMServiceCenterInfo().getMName());
        assertTrue(near.getMData().getMServiceCenterInfo().getMDistance().endsWith(" km"));

        ServiceCenterViewModel without = new ServiceCenterViewModel();
        // Without location the load still ends in `Success` with the floor's name, but carries no
        // centre.
        without.requestServiceCenterData(false, 0.0, 0.0, false);
        await(() -> without.getState().getValue() instanceof ServiceCenterState.Success);
        ServiceCenterState.Success state = (ServiceCenterState.Success) without.getState().getValue();
        assertTrue(state.getSuccess());
        assertEquals("Nearest service centre", state.getBean().getMData().getMFloorName());
        assertNull(state.getBean().getMData().getMServiceCenterInfo());
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void myTabInMainActivityShowsTheAccountsFloorsAndItsTitleBarOpensScanMessagesAndSettings() {
        // Camera permission is granted up front for the scan entry clicked below.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        AccountApp.signIn(app, "ola", "secret");
        idle();
        // The local `main` hides the field; `putExtra` changes the field's Intent itself, asking
        // for tab index 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, this.main.putExtra("target_tab", 2)).setup().get();
        // All five floors must be visible at the same time before the title bar is checked.
        await(() -> shown(main, "Member") && shown(main, "My orders") && shown(main, "Photo contest")
                && shown(main, "Service centres")
                && shown(main, "Nearest service centre"));
        assertTrue(shown(main, main.getString(R.string.main_my_title)));
        // `getNextStartedActivity` removes the entry it returns, so each of the three checks sees
        // only the activity its own click started.
        main.findViewById(R.id.second_button).performClick();  // scan: shown when the config turns it on
        assertEquals(ScanQrCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.first_button).performClick();
        assertEquals(MessageCenterHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.third_button).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a `TextView` that is shown, meaning it and all its ancestors are
     * visible, and whose text equals the given one; `contentEquals` also matches styled
     * `CharSequence` text.
     */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Up to 200 rounds of idling and a 25 ms sleep, so at least about 5 seconds. A final idle and
     * check follow, so a condition that turns true during the last sleep still passes. An
     * interrupt fails the test instead of being swallowed.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        // Runs everything queued on the main looper, which is where posted results and UI
        // callbacks are delivered in Robolectric.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
