/*
 * Robolectric tests that open the app's web screen the way a link in the app does, then drive the
 * WebView's clients and the page's JavaScript bridge directly and check what the screen loads,
 * starts or shows. Each test runs against the stub server inherited from StubServerTest, whose
 * host names the pages. setUp puts the app in full mode, builds a plain caller activity for
 * DeeplinkUtils to build intents from, and waits for the start-up settings before any page is
 * opened. Where a result arrives later, as the cart request or the service-centre settings do,
 * tests poll with short sleeps up to a fixed number of tries.
 */
package com.vivo.website.unit.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evmerel.account.AccountApp;
import com.torviria.widget.dialog.OriginDialog;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.utils.UserAgentUtils;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.feedback.FeedbackActivity;
import com.vivo.website.unit.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import account.StandInAccountApp;
import account.UserInfoManager;
import app.settings.AppPreferences;
import preferences.WebsiteConfig;
import stubserver.StubServer;
import usermodel.UserModelManager;
import web.bridge.WebsiteJsInterface;

/** Pages in the app's web container, opened as the app opens them (deep links, the Intent callers build). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebPageTest extends StubServerTest {
    /**
     * The run's Application, used to grant permissions and to reach the package manager.
     */
    private Application app;
    private Activity caller;
    /**
     * The page the tests open; a test may replace it before calling openPage, as the white-list
     * test does.
     */
    private String page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts in full mode; the basic-mode and visitor tests switch model after
        // this.
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        // Only serves as the Context that DeeplinkUtils builds intents from.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // the settings the start fetched: the hosts whose pages get the account's cookies, the region's store
        awaitSettings();
        // A page on the stub server's host, the host whose pages the cookie test expects to get
        // the account's cookies.
        page = "https://" + host + "/static/web/index.html";
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work such as toasts, dialogs and
        // page loads has happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen of the intent that a link in the app (DeeplinkUtils) makes. */
    private Activity openLink(String link) {
        // The intent comes from the same code a link in the app goes through, so its extras are
        // the ones the screen really receives.
        Intent intent = DeeplinkUtils.getDeepLinkIntent(caller, link);
        // FeedbackActivity is built when the intent names it and WebActivity for any other
        // component; the Class<? extends WebActivity> type requires FeedbackActivity to extend
        // WebActivity.
        Class<? extends WebActivity> type = intent.getComponent().getClassName().equals(FeedbackActivity.class.getName())
                ? FeedbackActivity.class : WebActivity.class;
        // setup() runs create, start and resume; idling afterwards lets the loads the screen
        // posted run.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    private Activity openPage() {
        // The page is encoded so its own slashes, colon and any query stay inside the url
        // parameter's value.
        return openLink("website://com.vivo.website/app/webpage?url=" + Uri.encode(page));
    }

    /**
     * Depth-first search: returns v itself when it is an instance of type (subclasses included),
     * otherwise the first match among its children in index order, or null when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView web(Activity screen) {
        // The first WebView found under the window's decor view.
        return find(screen.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Asks the screen's WebViewClient what it does with a tap on url: the request is a main-frame
     * GET with a user gesture, not a redirect, with no headers. True means the app takes the link
     * itself (starting a screen or asking first), false means the WebView loads it.
     */
    private static boolean pageOpens(WebView web, String url) {
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    @Test
    public void linkOpensThePageWithItsTitleAgentAndTheSignedInAccountsCookies() {
        // Signing in gives UserInfoManager the open id and token that the cookies are compared
        // with below.
        AccountApp.signIn(app, "ada", "secret");
        Activity screen = openLink("website://com.vivo.website/app/webpage?title=Help&url=" + Uri.encode(page));

        WebView web = web(screen);
        // The title parameter is taken off: the WebView loads the page URL exactly.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", ((TextView) screen.findViewById(R.id.titletext_textView)).getText().toString());
        assertEquals(UserAgentUtils.getUserAgent(), web.getSettings().getUserAgentString());
        String cookies = CookieManager.getInstance().getCookie(page);
        // The cookie string is the assert message, so a failure shows what was set.
        assertTrue(cookies, cookies.contains("vvc_openid=" + UserInfoManager.getInstance().getOpenId()));
        assertTrue(cookies, cookies.contains("vvc_r=" + UserInfoManager.getInstance().getToken()));
    }

    @Test
    public void pageOutsideTheWhiteListGetsNoCookies() {
        // Cookies are cleared first, so any cookie for the page could only come from opening it.
        CookieManager.getInstance().removeAllCookies(null);
        page = "https://other.test/page.html";
        openPage();
        // CookieManager answers null when no cookie is set for the URL.
        assertNull(CookieManager.getInstance().getCookie(page));
    }

    @Test
    public void pageCallsTheAppThroughVivoWebSite() throws Exception {
        Activity screen = openPage();
        WebView web = web(screen);
        // The bridge is the object registered under the name the page's script calls; the test
        // calls its methods directly as that script would.
        WebsiteJsInterface bridge = (WebsiteJsInterface) shadowOf(web).getJavascriptInterface("VivoWebSite");

        assertEquals(StatusBarUtil.getStatusBarHeight(), bridge.getStatusBarHeight());
        bridge.showCommunitySnackBar("Draft saved");
        idle();
        // The snack bar text is seen as the latest toast once the main looper has run.
        assertEquals("Draft saved", ShadowToast.getTextOfLatestToast());

        // in a region with a store, a new shop id is kept and the cart count asked for again (a cart request an
        // earlier test left open is forgotten)
        java.lang.reflect.Method open = com.vivo.website.task.CartConfigTask.class.getDeclaredMethod("getRequesting");
        // getRequesting is static, hence invoke(null); setAccessible lets it be called whatever
        // its visibility.
        open.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) open.invoke(null)).set(false);
        // Drains what earlier steps recorded, so the loop below finds only requests made after the
        // shop id changes.
        StubServer.takeRequests();
        bridge.getShopUuidFromCookie("shop-7");
        assertEquals("shop-7", WebsiteConfig.getShopUuid());
        boolean asked = false;
        // Polls up to 100 times, 50 ms apart (about 5 seconds), for a cart-count request carrying
        // the new shop id.
        for (int i = 0; i < 100 && !asked; i++) {
            Thread.sleep(50);
            asked = StubServer.takeRequests().stream().anyMatch(r -> r.contains("/api/cart/count") && r.contains("shopUuid=shop-7"));
        }
        assertTrue(asked);

        // the cookie statement: agreeing (with the box ticked) is kept and told to the page; asked once a run
        bridge.showGdprStatementCookieDialog(3, false);
        idle();
        OriginDialog dialog = (OriginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Ticks the first check box in the dialog's views; the positive button is clicked only
        // after it.
        find(dialog.getWindow().getDecorView(), CompoundButton.class).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The answer reaches the page as a javascript: URL loaded into the WebView.
        assertEquals("javascript:notifyCookieGdprStatement('true')", shadowOf(web).getLastLoadedUrl());
        // The stored status carries the 3 passed to the dialog above.
        assertEquals("1&3", bridge.getGdprStatementCookieStatus());
        // Asked again with another number, no new dialog opens: the latest dialog is still the
        // first.
        bridge.showGdprStatementCookieDialog(4, false);
        idle();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pageOpensAnotherAppByDeepLinkAndHearsTheResult() {
        Activity screen = openPage();
        // Calls the bridge method by name with its JSON arguments and the name of the page's
        // callback, as a script in the page would.
        find(screen.getWindow().getDecorView(), CustomeWebView.class).callJava("openAppByDeepLink",
                "{\"deepLink\":\"market://details?id=com.example.shop\",\"packageName\":\"com.example.store\"}", "onOpened");
        idle();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.shop", started.getDataString());
        assertEquals("com.example.store", started.getPackage());
        String answer = shadowOf(web(screen)).getLastLoadedUrl();
        // The result comes back as a call of the named callback whose argument holds the JSON as
        // an escaped string, hence the backslashes before the quotes.
        assertTrue(answer, answer.startsWith("javascript:onOpened(") && answer.contains("\\\"result\\\":true"));
    }

    @Test
    public void linksInThePageOpenInTheAppOrOutside() {
        Activity screen = openPage();
        WebView web = web(screen);

        // An app link is taken over and opens the main screen.
        assertTrue(pageOpens(web, "website://com.vivo.website/app/mainpage"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pageOpens(web, "mailto:help@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(pageOpens(web, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
        // An intent: URL is parsed into an intent that keeps its package and names no component.
        assertTrue(pageOpens(web, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end"));
        Intent other = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.scan", other.getPackage());
        assertNull(other.getComponent());

        // An ordinary page on the same host is not taken over; the WebView loads it itself.
        assertFalse(pageOpens(web, "https://" + host + "/static/web/other.html"));
    }

    @Test
    public void basicModeAsksBeforeALinkLeavesTheApp() throws Exception {
        // the maker's phone without the account app
        ShadowSystemProperties.override("ro.vivo.os.version", "14");
        // With the account app's package gone, the app runs in basic mode.
        shadowOf(app.getPackageManager()).removePackage("com.evmerel.account");
        StandInAccountApp.forgetSdkState();
        // The visitor model holds for the rest of this test.
        UserModelManager.instance.switchModel(ModelStrategy.VISITOR, false, null);
        Activity screen = openPage();
        WebView web = web(screen);

        assertTrue(pageOpens(web, "mailto:help@example.com"));
        // The link is taken over, but nothing starts until the user agrees.
        assertNull(shadowOf(screen).getNextStartedActivity());
        OriginDialog ask = (OriginDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After agreeing, the link is loaded in the WebView.
        assertEquals("mailto:help@example.com", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageGetsTheLocationAndTheFileItAsksFor() {
        // Both permissions are granted up front, so the location prompt is answered without asking
        // the user.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA);
        Activity screen = openPage();
        WebView web = web(screen);
        android.webkit.WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        java.util.List<Object> answers = new java.util.ArrayList<>();
        // The callback records the origin and whether it is allowed.
        chrome.onGeolocationPermissionsShowPrompt(page, (origin, allow, retain) -> answers.add(origin + " " + allow));
        assertEquals(page + " true", answers.get(0));

        // True means the screen handles the chooser; the chosen files reach answers::add as a Uri
        // array, its second entry.
        assertTrue(chrome.onShowFileChooser(web, answers::add, null));
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // Delivers the picked image as the chooser's result, which the screen hands to the file
        // callback.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked URI is the first element of the array.
        assertEquals(picked, ((Uri[]) answers.get(1))[0]);
    }

    @Test
    public void pageHearsNoWhenTheUserRefusesTheLocation() {
        Activity screen = openPage();
        java.util.List<String> answers = new java.util.ArrayList<>();
        shadowOf(web(screen)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt(page, (origin, allow, retain) -> answers.add(origin + " " + allow));
        // Nothing was granted in this test, so the prompt makes the screen request permissions;
        // the test denies each one it asked for.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle();
        // Exactly one answer reaches the page, and it is a refusal.
        assertEquals(java.util.Collections.singletonList(page + " false"), answers);
    }

    @Test
    public void rendererCrashDropsThePageAndGoesToTheHomeTab() {
        Activity screen = openPage();
        WebView web = web(screen);
        CustomeWebView view = find(screen.getWindow().getDecorView(), CustomeWebView.class);

        // True tells the WebView the crash was handled.
        assertTrue(shadowOf(web).getWebViewClient().onRenderProcessGone(web, new android.webkit.RenderProcessGoneDetail() {
            public boolean didCrash() { return true; }
            public int rendererPriorityAtExit() { return 0; }
        }));
        // The crashed view is taken out of the layout.
        assertNull(view.getParent());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent asks for tab 0.
        assertEquals("0", home.getStringExtra("target_tab"));
    }

    @Test
    public void backGoesThroughThePagesHistoryThenClosesTheScreen() {
        Activity screen = openPage();
        WebView web = web(screen);
        // Two history entries let the back key step back inside the page.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory("https://" + host + "/static/web/other.html");

        screen.onBackPressed();
        // With history to go back to, the back key does not close the screen.
        assertFalse(screen.isFinishing());
        ((WebsiteJsInterface) shadowOf(web).getJavascriptInterface("VivoWebSite")).websiteGoBack();
        idle();
        // After that step back, the bridge's go-back closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceCentreOpensTheStoredPageWithItsCampaign() {
        Activity guide = Robolectric.buildActivity(com.vivo.website.unit.servicecenter.ServiceCenterGuideActivity.class,
                DeeplinkUtils.getDeepLinkIntent(caller, "website://com.vivo.website/app/servicecenter?utm_medium=push&utm_campaign=c1"))
                .setup().get();

        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // utm_source is exspace whatever the link says, medium and campaign come from the link,
        // and cid joins the three with underscores: exspace, push, c1 make exspace_push_c1.
        assertEquals("https://" + host + "/service-center?utm_source=exspace&utm_medium=push&utm_campaign=c1&cid=exspace_push_c1",
                web.getStringExtra("url"));
        // The guide only hands on and closes.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void serviceCentreWaitsForTheConfigWhenOnlyTheDefaultIsKnown() throws Exception {
        // as at a first start whose settings have not come yet: only the default is stored
        AppPreferences.setServiceCenterUrl(AppPreferences.getDefaultServiceCenterUrl());
        Activity guide = Robolectric.buildActivity(com.vivo.website.unit.servicecenter.ServiceCenterGuideActivity.class,
                DeeplinkUtils.getDeepLinkIntent(caller, "website://com.vivo.website/app/servicecenter?utm_source=app")).setup().get();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        // With only the default stored, the guide passes an empty url and the web screen fetches
        // it.
        assertEquals("", intent.getStringExtra("url"));

        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = web(screen);
        // Medium and campaign are empty here, so cid joins app with two empty parts: app__.
        String expected = "https://" + host + "/service-center?utm_source=app&utm_medium=&utm_campaign=&cid=app__";
        // Polls up to 200 times, 50 ms apart (about 10 seconds), running the main looper each time
        // until the expected URL is loaded.
        for (int i = 0; i < 200 && !expected.equals(shadowOf(web).getLastLoadedUrl()); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(expected, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feedbackEntryOpensItsPageInFullModeAndAsksVisitorsFirst() {
        // the launcher's feedback entry (HotQuestionEntry) hands on to the feedback link
        Activity entry = Robolectric.buildActivity(com.vivo.website.unit.feedback.TempSplashActivity.class).setup().get();
        // The entry closes at once, having started the feedback screen whose intent is used next.
        assertTrue(entry.isFinishing());
        Activity full = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        idle();
        String url = full.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("directFeedback=true"));
        assertEquals(url, shadowOf(web(full)).getLastLoadedUrl());
        // In full mode no dialog is shown before the page.
        assertNull(ShadowDialog.getLatestDialog());

        UserModelManager.instance.switchModel(ModelStrategy.VISITOR, false, null);
        Activity visitor = openLink("website://com.vivo.website/module_feedback/complain");
        OriginDialog dialog = (OriginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A visitor who declines the dialog leaves: the screen closes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(visitor.isFinishing());
    }
}
