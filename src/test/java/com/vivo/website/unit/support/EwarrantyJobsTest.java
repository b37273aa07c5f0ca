/*
 * Covers the e-warranty and its ways in, against the test server. These include entrance
 * activities that hand off a deep link and finish, and a content provider that answers whether the
 * entrance is supported. Also covered are the card's activation, detail and personal-info pages,
 * the support and My tab cards, the policy page, and the service interests with their reminder.
 * Every test starts from phone(), which fixes the ROM version, a server setting and the IMEI, and
 * keeps the first activity as the app's start. Background work is awaited by await, which drains
 * the main looper and sleeps until a condition holds; screen content is checked as the list of
 * shown texts.
 */
package com.vivo.website.unit.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.website.StubServerTest;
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
import static org.junit.Assert.assertFalse;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.support.branotro.completepersonalinfo.EwCompletePersonalInfoActivity;
import com.vivo.website.unit.support.branotro.detail.BranotroDetailActivity;
import com.vivo.website.unit.support.branotro.personalinfo.BranotroPersonalInfoActivity;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import app.branotro.BranotroManager;
import app.settings.AppPreferences;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.unit.support.branotro.supportEnter.SupportBranotroCardEnter;
import org.robolectric.shadows.ShadowSystemProperties;
import usermodel.UserModelManager;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import com.vivo.website.unit.customerserivce.EwEntranceActivity;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.support.branotro.policy.WarrantyPolicyActivity;
import com.vivo.website.unit.support.interests.InterestsDetailActivity;
import com.vivo.website.unit.web.WebActivity;
import java.util.TimeZone;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The e-warranty (activation chain, detail page, personal info, the support tab's card), its
 * entrances and the service interests, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EwarrantyJobsTest extends StubServerTest {

    @Test
    public void settingsSuggestionOpensTheWarrantyInTheMyTabAndLeaves() {
        // setup runs the activity's creation, during which it starts the deep link and finishes,
        // so both are read right after.
        Activity suggestion = Robolectric.buildActivity(EwSettingSuggestionActivity.class).setup().get();

        Intent opened = shadowOf(suggestion).getNextStartedActivity();
        Uri link = opened.getData();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("website", link.getScheme());
        assertEquals("/app/branotro", link.getPath());
        // Query values come back as strings, hence the quoted numbers.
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
        // Robolectric creates and attaches the provider, so call can be used directly without a
        // resolver.
        CustomerServiceEntranceProvider provider = Robolectric.setupContentProvider(CustomerServiceEntranceProvider.class);
        // Any method name other than isSupport gets an empty bundle.
        assertTrue(provider.call("other", null, null).isEmpty());
        // The default passed is the opposite of the expected value, so the assert proves the key
        // is present and false, not merely absent.
        assertEquals(false, provider.call("isSupport", null, null).getBoolean("vivo.settings.support", true));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo self = new PackageInfo();
        self.packageName = page.getPackageName();
        self.applicationInfo = new ApplicationInfo();
        self.applicationInfo.packageName = self.packageName;
        // Marks the app's own package as a system app, after which the provider's answer turns
        // true.
        self.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(page.getPackageManager()).installPackage(self);
        assertEquals(true, provider.call("isSupport", null, null).getBoolean("vivo.settings.support", false));
    }

    @Test
    public void interestDetailShowsTheInterestAndAnUnknownOneFails() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        InterestsDetailViewModel model = new InterestsDetailViewModel();

        model.fetchDetail(page, "SCREEN_CARE");
        // Waits only for the state to leave Loading; the cast below then fails if the result was
        // not a success.
        await(() -> !(model.getState().getValue() instanceof InterestsDetailViewModel.UiState.Loading));
        InterestsItemBean item = ((InterestsDetailViewModel.UiState.Success) model.getState().getValue())
                .getInterestsDetailBean().mData;
        assertEquals("Screen care", item.mName);
        assertEquals(InterestsState.INTERESTS_STATUES_AVAILABLE.getValue(), item.mStatus);

        // An id the server does not know ends in the Failure state.
        model.fetchDetail(page, "NO_SUCH_INTEREST");
        await(() -> !(model.getState().getValue() instanceof InterestsDetailViewModel.UiState.Loading));
        assertTrue(model.getState().getValue() instanceof InterestsDetailViewModel.UiState.Failure);
    }

    private static void await(java.util.function.BooleanSupplier done) {
        // Runs up to 400 rounds of a main-looper drain and a 25 ms sleep, about 10 s. A last drain
        // after the loop runs anything posted during the final sleep before the check.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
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

    /**
     * The IMEI the telephony shadow reports; one test blanks it and then sets it back to this
     * value.
     */
    private static final String IMEI = "860000000000017";

    /**
     * Controller of the first activity built in phone(), kept so a test can destroy it before a
     * fresh start.
     */
    private org.robolectric.android.controller.ActivityController<Activity> phone;
    /**
     * That activity, used as the context for system services, the package manager and broadcasts.
     */
    private Activity device;

    @Before
    public void phone() throws Exception {
        // The maker's phone on ROM 15.0, as its system tells the app (android.os.FtBuild).
        ShadowSystemProperties.override("ro.vivo.os.version", "15.0");
        // The server's config lets the card be activated before signing in: the app's start stores it.
        serveSetting("isNeedLoginBeforeActivateEwCard", false);
        phone = Robolectric.buildActivity(Activity.class).setup();
        device = phone.get();
        // The permission is granted first, because reading the device's IMEI requires
        // READ_PHONE_STATE.
        shadowOf(device.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) device.getSystemService(Context.TELEPHONY_SERVICE)).setImei(IMEI);
        awaitSettings();
    }

    /**
     * Activates the card from a fresh detail page and returns only once the manager reports the
     * device registered, which later steps need.
     */
    private BranotroDetailActivity activate() {
        BranotroDetailActivity page = Robolectric.buildActivity(BranotroDetailActivity.class).setup().get();
        page.findViewById(R.id.branotro_detail_remind_activate_btn).performClick();
        await(BranotroManager::isRegistered);
        return page;
    }

    @Test
    public void activationRegistersTheDeviceAndTheDetailShowsTheCardAndPolicy() {
        BranotroDetailActivity page = Robolectric.buildActivity(BranotroDetailActivity.class).setup().get();
        // The not-activated text is there at once; the policy text arrives later from the server,
        // hence the wait.
        assertTrue(texts(page).contains(page.getString(R.string.main_branotro_card_not_activated)));
        await(() -> texts(page).contains("Damage by liquids, drops or unauthorised repair is not covered."));

        page.findViewById(R.id.branotro_detail_remind_activate_btn).performClick();
        await(BranotroManager::isRegistered);
        assertTrue(ShadowToast.showedToast(page.getString(R.string.main_branotro_card_activate_success)));
        await(() -> texts(page).contains(page.getString(R.string.main_branotro_card_activated)));
        // 100 ms of looper time lets delayed main-thread tasks run before the row's bounds are
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View until = page.findViewById(R.id.branotro_card_activated_warranty_to);  // "Warranty until", whole in its row
        assertTrue(until.isShown() && until.getHeight() > 0 && until.getTop() >= 0 && until.getBottom() <= ((View) until.getParent()).getHeight());
        assertEquals(View.GONE, page.findViewById(R.id.branotro_detail_remind_activate_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ew_detail_personal_info_btn).getVisibility());
    }

    @Test
    public void aFailedActivationLeavesTheCardUnregisteredAndTheButtonWorksAgain() {
        // A blank IMEI makes this activation attempt end with the fail toast.
        shadowOf((TelephonyManager) device.getSystemService(Context.TELEPHONY_SERVICE)).setImei("");
        BranotroDetailActivity page = Robolectric.buildActivity(BranotroDetailActivity.class).setup().get();
        page.findViewById(R.id.branotro_detail_remind_activate_btn).performClick();
        await(() -> page.getString(R.string.main_branotro_card_activate_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BranotroManager.isRegistered());

        shadowOf((TelephonyManager) device.getSystemService(Context.TELEPHONY_SERVICE)).setImei(IMEI);
        // On the same page, with the IMEI restored, the button must start a new attempt after the
        // failure.
        page.findViewById(R.id.branotro_detail_remind_activate_btn).performClick();
        await(BranotroManager::isRegistered);
    }

    @Test
    public void activationWaitsForSignInWhenTheServerConfigAsksForIt() throws Exception {
        // the server's config now asks for sign-in first: the app's next start (its first page again) stores it
        serveSetting("isNeedLoginBeforeActivateEwCard", true);
        phone.pause().stop().destroy();
        BranotroDetailActivity page = Robolectric.buildActivity(BranotroDetailActivity.class).setup().get();
        // Waits until the stored setting reflects the server's change before the button is
        // clicked.
        await(AppPreferences::isNeedLoginBeforeActivateEwCard);
        page.findViewById(R.id.branotro_detail_remind_activate_btn).performClick();
        // A fixed wait of 40 drains and 25 ms sleeps, about 1 s. Success would be a registration,
        // so its absence can only be checked after a set time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(BranotroManager.isRegistered());
        assertTrue(texts(page).contains(page.getString(R.string.main_branotro_card_not_activated)));
    }

    @Test
    public void personalInfoIsFilledInShownAndDeleted() {
        activate();
        EwCompletePersonalInfoActivity edit = Robolectric.buildActivity(EwCompletePersonalInfoActivity.class).setup().get();
        View submit = edit.findViewById(R.id.ew_complete_personal_info_submit);
        ((TextView) edit.findViewById(R.id.ew_complete_person_info_name_edittext)).setText("Ana Lima");
        ((TextView) edit.findViewById(R.id.ew_complete_person_info_phone_edittext)).setText("5511999990000");
        ((TextView) edit.findViewById(R.id.ew_complete_person_info_gender_edittext)).setText(edit.getString(R.string.main_branotro_gender_female));
        assertFalse(submit.isEnabled());  // consent not given yet
        ((android.widget.CompoundButton) edit.findViewById(R.id.common_dialog_checkbox)).setChecked(true);
        // Checking the consent box is what enables submit once the fields are already filled.
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("isNeedRequestInfo", false));

        BranotroPersonalInfoActivity info = Robolectric.buildActivity(BranotroPersonalInfoActivity.class).setup().get();
        // The info page loads the saved details, hence the wait before the phone and gender
        // checks.
        await(() -> texts(info).contains("Ana Lima"));
        assertTrue(texts(info).contains("5511999990000"));
        assertTrue(texts(info).contains(info.getString(R.string.main_branotro_gender_female)));

        info.findViewById(R.id.delete_button).performClick();
        // The dialog's class is not fixed here, so its positive button is reached through the
        // reflective helper.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        await(info::isFinishing);
        assertEquals(info.getString(R.string.main_branotro_card_info_delete_success), ShadowToast.getTextOfLatestToast());

        BranotroPersonalInfoActivity empty = Robolectric.buildActivity(BranotroPersonalInfoActivity.class).setup().get();
        await(() -> texts(empty).contains(empty.getString(R.string.mian_branotro_card_no_info_tips)));
    }

    private static void click(Dialog dialog, int which) {
        // Looks up getButton(int) on the dialog's runtime class, so any dialog type with that
        // method works; a missing method or a failed call becomes an AssertionError.
        try {
            ((View) dialog.getClass().getMethod("getButton", int.class).invoke(dialog, which)).performClick();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> texts(Activity page) {
        List<String> out = new ArrayList<>();
        View list = page.findViewById(R.id.ew_detail_recyclerview);
        // Pages without the detail list skip the forced layout.
        if (list != null) {
            // Every row of the detail list laid out, not only those a small window shows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
        }
        // The decor view covers the whole window, so texts outside the list are collected too.
        collect(page.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Children of a hidden group are still visited but never added, since isShown checks every
        // ancestor.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }


    @Test
    public void supportCardAsksToActivateThenShowsTheWarrantyDate() throws Exception {
        // The card shows on the maker's overseas devices, in a build the maker signed.
        ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        assertFalse("a build the maker did not sign keeps the e-warranty off", BranotroManager.isRemindAllowed());
        makerSigned(device);
        assertTrue(BranotroManager.isRemindAllowed());
        UserModelManager.INSTANCE.setStrategy(UserModelImp.ModelStrategy.FULL);
        SupportBranotroCardEnter card = new SupportBranotroCardEnter(device, null);
        // The card is built with its constructor, not inflated, so onFinishInflate is invoked by
        // reflection. The protected method is found on View and dispatches to the card's override.
        java.lang.reflect.Method finish = View.class.getDeclaredMethod("onFinishInflate");
        finish.setAccessible(true);
        finish.invoke(card);
        List<View> clicked = new ArrayList<>();
        // Records each view passed to the activate listener, so one click must yield exactly one
        // entry.
        card.setEwCardActivateBtnClickListener(clicked::add);

        card.refreshBranotroCardView(null);
        assertEquals(View.VISIBLE, card.getVisibility());
        TextView button = card.findViewById(R.id.main_support_ew_activate_btn_text);
        assertEquals(device.getString(R.string.main_support_branotro_card_activate_now_btn), button.getText().toString());
        button.performClick();
        assertEquals(1, clicked.size());
        assertEquals(View.GONE, card.findViewById(R.id.main_support_ew_due_time_wrapper).getVisibility());

        BranotroManager.setEwActivated(true, false);
        // 100 days ahead in milliseconds: 100L*24*3600*1000 = 8,640,000,000, beyond the int range,
        // so the long literal at the front keeps the product from overflowing.
        AppPreferences.setEwDueTime(System.currentTimeMillis() + 100L * 24 * 3600 * 1000);
        card.refreshBranotroCardView(null);
        assertEquals(View.GONE, card.findViewById(R.id.main_support_ew_activate_btn).getVisibility());
        String due = ((TextView) card.findViewById(R.id.main_support_ew_due_time)).getText().toString();
        // Only the prefix is checked, since the date after it depends on the current time and its
        // format.
        assertTrue(due, due.startsWith(device.getString(R.string.branotro_card_warranty_to)));
    }

    /** The build as the maker ships it: signed with the platform's key. */
    public static void makerSigned(Context context) {
        // Puts the same signature array on the platform's package and on the app's own package, so
        // a signature comparison between the two matches.
        android.content.pm.Signature[] platform = {new android.content.pm.Signature("0a0b0c")};
        PackageInfo system = new PackageInfo();
        system.packageName = "android";
        system.signatures = platform;
        shadowOf(context.getPackageManager()).installPackage(system);
        // Changes the app's installed package info in place, so the change lasts for the rest of
        // the test.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = platform;
    }

    private static void overseasFullUser() {
        // Both settings last for the rest of the test; the visitor step in the interest test
        // switches the strategy back by hand.
        ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        UserModelManager.INSTANCE.setStrategy(UserModelImp.ModelStrategy.FULL);
    }

    /**
     * A tall screen lets more of the tab's list be laid out, so the card and the interest both
     * count as shown text.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void myTabCardOpensTheWarrantyAndTheSettingsEntranceFallsBackToThePolicy() {
        overseasFullUser();
        Activity entrance = Robolectric.buildActivity(EwEntranceActivity.class).setup().get();
        // Opened before makerSigned, the entrance falls back to the warranty policy page.
        assertEquals("/app/warranty_policy_activity", shadowOf(entrance).getNextStartedActivity().getData().getPath());

        makerSigned(device);
        // Opens the main page on tab 2 through the target_tab extra, the same value the settings
        // suggestion's link carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("target_tab", 2)).setup().get();
        await(() -> texts(main).contains(main.getString(R.string.main_support_branotro_card_activate_now_btn))
                && texts(main).contains("Screen care"));  // the interest the list offers on the card
        main.findViewById(R.id.main_support_ew_activate_btn_text).performClick();
        // The detail page is started via the application context, so its intent is queued on the
        // application's shadow.
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(BranotroDetailActivity.class.getName(), opened.getComponent().getClassName());
        // This card passes origin "4", while the settings suggestion's link carries "6".
        assertEquals("4", opened.getStringExtra("toBranotroOrigin"));

        // Once the build is maker-signed, the same entrance opens the warranty itself.
        entrance = Robolectric.buildActivity(EwEntranceActivity.class).setup().get();
        assertEquals("/app/branotro", shadowOf(entrance).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void policyPageOpensTheConfiguredAddressOrWaitsForTheConfig() {
        // the address the start stored from the server's config (warrantyPolicyLink)
        org.robolectric.android.controller.ActivityController<WarrantyPolicyActivity> opened =
                Robolectric.buildActivity(WarrantyPolicyActivity.class).setup();
        Intent web = shadowOf(opened.get()).getNextStartedActivity();
        // The URL comes from the config stored at the start, with host supplied by the base test.
        assertEquals("https://" + host + "/warranty-policy", web.getStringExtra("url"));
        assertEquals(200, SupportViewsTest.status(web.getStringExtra("url")));  // the server serves the page
        assertFalse(web.hasExtra("isNeedWaitConfigRequest"));

        // the server's config names no address: the app's next start (its first page again) stores none
        serveSetting("warrantyPolicyLink", "");
        // Every open activity is torn down first, so the bare activity built next is a first page
        // again.
        opened.pause().stop().destroy();
        phone.pause().stop().destroy();
        Robolectric.buildActivity(Activity.class).setup();
        // Waits until the stored policy URL reflects the new config before the policy page opens.
        await(() -> AppPreferences.getWarrantyPolicyUrl().isEmpty());
        Activity waiting = Robolectric.buildActivity(WarrantyPolicyActivity.class).setup().get();
        web = shadowOf(waiting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.hasExtra("isNeedWaitConfigRequest"));
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void interestIsCollectedOnceByARegisteredDeviceAndRefusedBefore() {
        overseasFullUser();
        makerSigned(device);
        // Launcher.start only queues the intent on the device's shadow; the page is then built
        // from that intent so its extras reach it.
        InterestsDetailActivity.Launcher.start(device, "Screen care", "SCREEN_CARE");
        InterestsDetailActivity page = Robolectric.buildActivity(InterestsDetailActivity.class,
                shadowOf(device).getNextStartedActivity()).setup().get();
        await(() -> texts(page).contains("Screen care"));
        // its collect-by date (the code writes XX XX XXXX for none)
        String time = ((TextView) page.findViewById(R.id.tv_time)).getText().toString();
        // The prefix is the available-text string formatted with an empty date, and the date after
        // it must not be the placeholder.
        assertTrue(time, time.startsWith(page.getString(R.string.main_interests_desc_available, "")) && !time.contains("XX"));

        page.findViewById(R.id.btn_collect).performClick();
        // An unregistered device gets a dialog asking it to activate first.
        assertTrue(dialogTexts().contains(page.getString(R.string.main_benefits_get_activate_dialog_msg)));

        // As a visitor, the collect button shows the turn-on dialog instead; the full user model
        // is restored right after.
        UserModelManager.INSTANCE.setStrategy(UserModelImp.ModelStrategy.VISITOR);
        page.findViewById(R.id.btn_collect).performClick();
        assertTrue(dialogTexts().contains(page.getString(R.string.main_turn_on)));
        UserModelManager.INSTANCE.setStrategy(UserModelImp.ModelStrategy.FULL);

        activate();
        // Now registered, the first collect succeeds and the second is refused with the
        // system-exception toast, so each interest is collected once.
        page.findViewById(R.id.btn_collect).performClick();
        await(() -> dialogTexts().contains(page.getString(R.string.main_benefits_get_success_tips_title)));
        page.findViewById(R.id.btn_collect).performClick();
        await(() -> page.getString(R.string.main_benefit_get_fail_system_exception_tips).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog counts; a dismissed latest dialog yields an empty list.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    @Test
    public void reminderNotifiesWithinItsHoursAndNotAgainBeforeItsInterval() {
        overseasFullUser();
        makerSigned(device);
        // The phone's ROM (vos 15.0, 4.0 and later) counts its reminders from none: the first check sets its type.
        // booted longer than the server's config asks (warrantyInfos.currentBootTime: 7 days)
        ShadowSystemClock.advanceBy(java.time.Duration.ofDays(8));
        NotificationManager notifications = device.getSystemService(NotificationManager.class);
        // The default zone is JVM-wide, so it is saved here and restored in finally, leaving later
        // tests the original zone even after a failure.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(zoneWhereItIs(3));
            // netChanged returns the number of notifications posted so far, so 0, 1, 1 means none
            // at 3 o'clock, one at noon and no second one straight after.
            assertEquals(0, netChanged(notifications));
            assertEquals(0, BranotroManager.getUserType());

            TimeZone.setDefault(zoneWhereItIs(12));
            assertEquals(1, netChanged(notifications));
            assertEquals(1, BranotroManager.getRemindNum());

            // Repeated at once, within the reminder interval, so the count and the remind number
            // both stay at 1.
            assertEquals(1, netChanged(notifications));
            assertEquals(1, BranotroManager.getRemindNum());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The system's broadcast to the app's receiver; its work runs in the background: the notifications after it ends. */
    private int netChanged(NotificationManager notifications) {
        // The cast assumes the background executor is a ThreadPoolExecutor, whose counters show
        // when the receiver's work has run.
        java.util.concurrent.ThreadPoolExecutor background = (java.util.concurrent.ThreadPoolExecutor) executor.BackgroundExecutor.getExecutor();
        // Counted before the broadcast, so the wait below needs at least one task completed after
        // it.
        long before = background.getCompletedTaskCount();
        // setPackage limits the broadcast to the app's own receivers.
        device.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(device.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Done means a task finished after the broadcast and nothing is running or queued.
        await(() -> background.getCompletedTaskCount() > before && background.getActiveCount() == 0 && background.getQueue().isEmpty());
        // The number of notifications currently posted, not only those this call added.
        return shadowOf(notifications).size();
    }

    /** A zone in which the wall clock now shows this hour (and the current minutes). */
    private static TimeZone zoneWhereItIs(int hour) {
        java.util.Calendar utc = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The offset from UTC, folded into the range -12 to +11. Example: at UTC hour 22, hour 3
        // gives floorMod(3-22+12, 24)-12 = 17-12 = +5, and 22+5 wraps to 3; hour 12 gives
        // floorMod(2, 24)-12 = -10.
        int offset = Math.floorMod(hour - utc.get(java.util.Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        // %+03d prints the sign and two digits, such as GMT+05:00 or GMT-10:00.
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
    }
}
