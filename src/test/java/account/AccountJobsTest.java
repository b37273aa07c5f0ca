/*
 * Robolectric tests of the account flows that drive real activities by clicking their views. Each
 * test starts in full mode with a plain activity whose started intents the helpers read. Sign-in
 * happens by filling in and submitting the account app's login page, after which the tests check
 * UserInfoManager, page cookies, listeners and screens. The told list records every account event
 * from both the user-info listener and the page listener in arrival order. idle runs queued
 * main-looper work after each step so that callbacks land before the asserts.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.account.AccountApp;
import com.evmerel.account.activity.LoginActivity;
import com.torviria.widget.dialog.OriginDialog;
import com.vivo.website.R;
import com.vivo.website.core.utils.CookieUtils;
import com.vivo.website.unit.community.CommunityFragment;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.setting.SettingActivity;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.settings.AppPreferences;
import login.LoginManager;
import usermodel.UserModelManager;

/**
 * Signed out at first, sign-in from the My tab (and pages) through the stand-in account app,
 * the app hearing it (identity, listeners, page cookies, the tab's header), sign out from settings,
 * password re-check, and basic (visitor) mode asked to turn on all features first.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest extends com.vivo.website.StubServerTest {
    private Application app;
    private AppCompatActivity activity;
    /**
     * Holds each account event as a string, in arrival order. Tests compare it exactly, so one
     * extra listener call fails them.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * Page-side listener handed to LoginManager. Each callback records its kind together with the
     * tag or url, so a test can tell which page was told.
     */
    private final AccountListener listener = new AccountListener() {
        @Override
        public void onPasswordResult(String tag, String result) {
            told.add("password " + tag + " " + result);
        }

        @Override
        public void onAccountsChanged(String url) {
            told.add("changed " + url);
        }

        @Override
        public void onAccountError(String url) {
            told.add("error " + url);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Starts in full mode, since visitor mode makes sign-in ask for consent and counts as
        // signed out. Tests that need visitor mode switch to it themselves.
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        // A plain activity run through its whole setup. Its started intents are the ones the
        // helpers read until openMyTab replaces it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.vivo.website.R.style.AppTheme);
        // Adds "changed" to told on every user-info change; the sign-in and sign-out tests count
        // these.
        UserInfoManager.getInstance().addUserInfoListener(() -> told.add("changed"));
        // Lets the work posted during setup finish so it does not land inside a test's first step.
        idle();
    }

    /** Consent and the account SDK outlive a test in this JVM: the next test class starts with neither. */
    @After
    public void tearDown() throws Exception {
        preferences.PrefsHelper.setStatementMainPrivacyStatus(false, false);
        preferences.PrefsHelper.setVisitorModelTime(0);
        StandInAccountApp.forgetSdkState();
    }

    private MainActivity openMyTab() {
        // target_tab 2 opens the My tab, where the sign-in row and the account header live.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("target_tab", 2)).setup().get();
        idle();
        // Later helper calls read started intents from this screen, because the login page is
        // launched from it.
        activity = main;
        return main;
    }

    @Test
    public void myTabSignsInThroughAccountAppAndTheAppHearsIt() throws Exception {
        // Kept as a controller so the screen can be paused, stopped and brought back around the
        // login page, as in a real task switch.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("target_tab", 2)).setup();
        idle();
        MainActivity main = screen.get();
        activity = main;
        UserInfoManager users = UserInfoManager.getInstance();
        assertFalse(users.isLogin());
        assertEquals("", users.getOpenId());
        View login = main.findViewById(R.id.support_fragment_account_login_layout);
        assertTrue(login.isShown());

        login.performClick();
        screen.pause().stop();
        // the main screen comes back at once when the login page closes
        signInOnLoginPage("alice", "secret", () -> screen.restart().resume());
        // the photo, and the listeners told once the account's data has come (UserInfoManager.initUserInfo)
        for (int i = 0; i < 100 && (!AppPreferences.getAccountAvatarUrl().endsWith(".png") || told.isEmpty()); i++) {
            // Sign-in data arrives later, so this waits at most 100 × 50 ms = 5 s. It leaves early
            // once the avatar URL ends in .png and a listener has been told.
            Thread.sleep(50);
            idle();
        }

        // The account app's own record of the sign-in is the reference that the app's copies are
        // compared against.
        Bundle account = AccountApp.accountInfo(app);
        assertTrue(users.isLogin());
        assertEquals(account.getString("openid"), users.getOpenId());
        assertEquals(account.getString("vivotoken"), users.getToken());
        assertEquals("alice", users.getUserName(false));
        // Exactly one change event: the setUp listener fired once, and no page listener was
        // involved.
        assertEquals(java.util.Collections.singletonList("changed"), told);
        Map<String, String> cookies = CookieUtils.buildCookieParams(app, null);
        assertEquals(users.getOpenId(), cookies.get("vvc_openid"));
        // Page cookies carry the open id and a signed-in status of "1"; sign-out turns that status
        // into "0".
        assertEquals("1", cookies.get("vvc_status"));
        assertFalse(login.isShown());
        TextView name = main.findViewById(R.id.support_fragment_account_info_nickName);
        assertTrue(name.isShown());
        assertEquals("alice", name.getText().toString());
        // The stored avatar value is the open id, a # sign, then the image URL.
        assertEquals(users.getOpenId() + "#https://" + host + "/static/account_avatar.png", AppPreferences.getAccountAvatarUrl());
    }

    @Test
    public void communityPageAsksForSignInThenOpensMyPage() throws Exception {
        // the region's community, from the settings the start stored
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch().putExtra("target_tab", 3)).setup().get();
        idle();
        activity = main;
        View my = null;
        // Finds the community tab's button among the loaded fragments. If that tab is missing, the
        // button stays null and the click below fails.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CommunityFragment) {
                my = tab.requireView().findViewById(R.id.second_button);
            }
        }

        // While signed out, the first tap opens the login page; after sign-in the same tap opens
        // the user's page, with its address in the url extra.
        my.performClick();
        signInOnLoginPage("cleo", "secret");
        my.performClick();

        assertEquals("https://" + host + "/my", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void visitorIsAskedToTurnOnAllFeaturesBeforeSignIn() {
        UserModelManager.instance.switchModel(ModelStrategy.VISITOR, false, null);
        MainActivity main = openMyTab();

        // In visitor mode the sign-in row starts no page and shows the dialog asking to turn on
        // all features instead.
        main.findViewById(R.id.support_fragment_account_login_layout).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Accepting switches to full mode, and only then is the login page started.
        tapPositive();

        assertEquals(ModelStrategy.FULL, UserModelManager.instance.getModelStrategy());
        signInOnLoginPage("vera", "secret");
        assertTrue(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void signOutFromSettingsClearsIdentity() throws Exception {
        // Preinstalled and platform-signed, as on the phone: only a system app may remove the account.
        Signature platform = new Signature("0a");
        PackageInfo system = new PackageInfo();
        system.packageName = "android";
        system.signatures = new Signature[] {platform};
        shadowOf(app.getPackageManager()).installPackage(system);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = system.signatures;
        StandInAccountApp.forgetSdkState();
        UserInfoManager.getInstance().addUserInfoListener(() -> told.add("changed"));
        MainActivity main = openMyTab();
        main.findViewById(R.id.support_fragment_account_login_layout).performClick();
        signInOnLoginPage("bob", "secret");
        // Forgets the sign-in's events so that the final count covers sign-out alone.
        told.clear();

        // Tapping the avatar of a signed-in user opens settings.
        main.findViewById(R.id.support_fragment_account_avatar_imageview).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        page.findViewById(R.id.account_security).performClick();
        Intent security = shadowOf(page).getNextStartedActivity();
        assertEquals("com.evmerel.account.activity.SecurityCenterActivity", security.getComponent().getClassName());
        // The security center must resolve on the device, meaning it belongs to the installed
        // account app.
        assertTrue(app.getPackageManager().resolveActivity(security, 0) != null);
        page.findViewById(R.id.remove_account_btn).performClick();
        // Confirms removal in the dialog, which signs out both the account app and this app.
        tapPositive();

        UserInfoManager users = UserInfoManager.getInstance();
        assertTrue(page.isFinishing());
        assertFalse(AccountApp.isLogin(app));
        assertFalse(users.isLogin());
        assertEquals("", users.getOpenId());
        assertEquals("", users.getToken());
        // After sign-out the cookie status is "0", and exactly one change event has been told.
        assertEquals("0", CookieUtils.buildCookieParams(app, null).get("vvc_status"));
        assertEquals(1, told.size());
    }

    @Test
    public void visitorModeCountsAsSignedOut() {
        // Starts sign-in directly through UserInfoManager, which opens the login page from the
        // plain activity.
        UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        signInOnLoginPage("carol", "secret");

        UserModelManager.instance.switchModel(ModelStrategy.VISITOR, false, null);
        idle();

        // Visitor mode hides the account: the user is not signed in and the open id is empty.
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("", UserInfoManager.getInstance().getOpenId());
    }

    @Test
    public void passwordCheckReportsAccountAppAnswer() {
        UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        signInOnLoginPage("dave", "secret");
        List<String> results = new ArrayList<>();
        // Each password-check answer is appended in order, one per check.
        UserInfoManager.getInstance().addPasswordVerifyListener(results::add);

        UserInfoManager.getInstance().verifyPassword(1, activity, "Confirm");
        // A wrong password still produces an answer, which checkPasswordVerifyResult judges as
        // failed.
        answerPasswordPage("wrong");
        UserInfoManager.getInstance().verifyPassword(1, activity, "Confirm");
        answerPasswordPage("secret");

        assertEquals(2, results.size());
        assertFalse(UserInfoManager.getInstance().checkPasswordVerifyResult(results.get(0)));
        assertTrue(UserInfoManager.getInstance().checkPasswordVerifyResult(results.get(1)));
    }

    @Test
    public void oldAccountAppRefusesPasswordCheck() {
        // Installs an account app one version older than the one VERSION_AIDL names.
        StandInAccountApp.install(app, com.evmerel.account.base.utils.AccountUtils.VERSION_AIDL - 1);
        List<String> results = new ArrayList<>();
        UserInfoManager.getInstance().addPasswordVerifyListener(results::add);

        UserInfoManager.getInstance().verifyPassword(1, activity, "Confirm");
        idle();

        // No verify page is started; instead the listener gets one answer at once, judged as
        // failed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, results.size());
        assertFalse(UserInfoManager.getInstance().checkPasswordVerifyResult(results.get(0)));
        // signed out, so no uuid nor openid: no server checks the password, so it is not called right
        com.evmerel.account.base.BBKAccountManager.getInstance().verifyPasswordInfo("any", results::add);
        idle();
        assertEquals(2, results.size());
        // Spaces are stripped first, so the check for a 200 stat does not depend on the JSON's
        // formatting.
        assertFalse(results.get(1).replace(" ", "").contains("\"stat\":\"200\""));
    }

    @Test
    public void faceVerifyPageIsTheAccountAppsAndOpenTokenFailureKeepsItsStat() throws Exception {
        Bundle passed = new Bundle();
        passed.putInt("stat", 0);
        // A pre-check answer with stat 0 starts the face-verify page inside the account app's
        // package.
        new com.evmerel.account.base.FaceVerifyPreCheckTask(activity, "c", "s", (stat, msg, data) -> { }).onResult("1", passed);
        assertEquals("com.evmerel.account", shadowOf(activity).getNextStartedActivity().getPackage());

        List<String> results = new ArrayList<>();
        com.evmerel.account.base.OpenTokenPresenter presenter = new com.evmerel.account.base.OpenTokenPresenter();
        presenter.listener = results::add;
        // A network failure is reported as a JSON answer, whose stat field the test expects to be
        // 13.
        presenter.onFailure(0, new java.io.IOException());
        idle();
        assertEquals(13, new org.json.JSONObject(results.get(0)).getInt("stat"));
    }

    @Test
    public void pageAsksForSignInThenHearsItAfterwards() {
        String url = "https://" + host + "/static/web/index.html";
        LoginManager.getInstance().registerListener(activity);
        // Asks for sign-in on behalf of the page at url, and the page's listener is remembered
        // with the request.
        LoginManager.getInstance().doLogin(activity, listener, url, true);
        // still signed out when the page comes back: it is told
        LoginManager.getInstance().handleAction("noLoginNotify");
        assertEquals("error " + url, told.remove(0));

        LoginManager.getInstance().doLogin(activity, listener, url, true);
        LoginManager.getInstance().registerAction("afterLogin", activity, listener, url);
        // Drops the login page that the first request started, so the helper below signs in on the
        // second request's page.
        shadowOf(activity).getNextStartedActivity();
        signInOnLoginPage("ada", "secret");
        assertTrue(UserInfoManager.getInstance().isLogin());
        // After sign-in the page's listener hears a change for its url; if it does not, told is
        // printed with the failure.
        assertTrue(told.toString(), told.contains("changed " + url));
        LoginManager.getInstance().unregisterListener(activity);
    }

    @Test
    public void sameUrlTwiceAtOnceOpensOneLoginPage() {
        LoginManager.getInstance().doLogin(activity, listener, "https://a.test/1", false);
        // A second request for the same url while the first is pending starts no new page.
        LoginManager.getInstance().doLogin(activity, listener, "https://a.test/1", false);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A different url still opens its own login page.
        LoginManager.getInstance().doLogin(activity, listener, "https://a.test/2", false);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitorPageLoginAsksConsentFirst() {
        UserModelManager.instance.switchModel(ModelStrategy.VISITOR, false, null);
        // A page's sign-in request in visitor mode waits on consent instead of starting the login
        // page.
        LoginManager.getInstance().doLogin(activity, listener, "https://a.test/v", false);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapPositive();
        assertEquals(ModelStrategy.FULL, UserModelManager.instance.getModelStrategy());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchLoginOpensTheUrlOnceSignedIn() {
        // While signed out, the url is not opened yet; the login page opens instead.
        LoginManager.getInstance().launchLogin(activity, "website://com.vivo.website/app/mainpage");
        signInOnLoginPage("bea", "secret");

        // Once signed in, the same call opens the url, which resolves to the main screen.
        LoginManager.getInstance().launchLogin(activity, "website://com.vivo.website/app/mainpage");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    private void signInOnLoginPage(String name, String password) {
        signInOnLoginPage(name, password, () -> { });
    }

    /** Signs in on the account app's login page; {@code back} runs as the page closes, before the app hears it. */
    private void signInOnLoginPage(String name, String password, Runnable back) {
        // Takes the next intent started from activity, which must be the login page or the test
        // fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the login page from that intent and fills in the fields, which are found by view
        // tag.
        View page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        ((EditText) page.findViewWithTag("name")).setText(name);
        ((EditText) page.findViewWithTag("password")).setText(password);
        page.findViewWithTag("sign_in").performClick();
        back.run();
        // Lets the sign-in result reach the app.
        idle();
    }

    private void answerPasswordPage(String password) {
        // The next started intent must be the account app's verify page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.evmerel.account.activity.AccountVerifyActivity.class.getName(), intent.getComponent().getClassName());
        View page = Robolectric.buildActivity(com.evmerel.account.activity.AccountVerifyActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        ((EditText) page.findViewWithTag("password")).setText(password);
        // Submits the password and lets the answer reach the listeners.
        page.findViewWithTag("ok").performClick();
        idle();
    }

    /** The turn-on (or sign-out) button of the dialog on screen. */
    private static void tapPositive() {
        ((OriginDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tap's effects are posted, so they run here before the caller checks them.
        idle();
    }

    /**
     * Runs every task queued on the main looper, which is how posted callbacks and dialog results
     * reach the app in these tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
