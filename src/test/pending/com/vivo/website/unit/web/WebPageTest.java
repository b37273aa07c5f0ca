package com.vivo.website.unit.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import com.evmerel.account.AccountApp;
import com.vivo.ic.webkit.RenderProcessGoneDetail;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.foundation.FoundationTestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import account.StandInAccountApp;
import app.settings.AppPreferences;
import com.vivo.website.unit.servicecenter.ServiceCenterGuideActivity;
import org.robolectric.annotation.ConscryptMode;
import account.UserInfoManager;
import preferences.WebsiteConfig;
import usermodel.UserModelManager;
import web.bridge.CustomWebViewClient;
import web.bridge.DeepLinkJsBridge;

/** Part 08: a page in the app's web view: what it gets (URL, sign-in state), what it may call, a renderer crash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebPageTest extends StubServerTest {
    private Activity activity;
    private CustomeWebView webView;
    private CustomWebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        webView = new CustomeWebView(activity);
        container.addView(webView);
        client = new CustomWebViewClient(activity, webView.getBridge(), webView, new DeepLinkJsBridge());
        webView.setWebViewClient(client);
    }

    @Test
    public void pageLoadsWithTheSignedInAccountInItsCookies() throws Exception {
        java.lang.reflect.Method forget = Class.forName("account.AccountJobsTest").getDeclaredMethod("forgetSdkState");
        forget.setAccessible(true);
        forget.invoke(null);
        Application app = RuntimeEnvironment.getApplication();
        StandInAccountApp.install(app, com.evmerel.account.base.utils.AccountUtils.VERSION_FEATURES);
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        AccountApp.signIn(app, "ada", "secret");
        WebsiteConfig.setCookieWhiteList("127.0.0.1");
        String url = "https://" + host + "/static/web/index.html";

        webView.loadUrl(url);

        assertEquals(url, shadowOf((android.webkit.WebView) webView.getWebView()).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("vvc_openid=" + UserInfoManager.getInstance().getOpenId()));
        assertTrue(cookies, cookies.contains("vvc_r=" + UserInfoManager.getInstance().getToken()));
    }

    @Test
    public void pageOutsideTheWhiteListGetsNoCookies() {
        WebsiteConfig.setCookieWhiteList("");
        CookieManager.getInstance().removeAllCookies(null);
        String url = "https://other.test/page.html";
        webView.loadUrl(url);
        assertNull(CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void pageOpensAnotherAppByDeepLinkAndHearsTheResult() {
        webView.callJava("openAppByDeepLink",
                "{\"deepLink\":\"market://details?id=com.example.shop\",\"packageName\":\"com.example.store\"}", "onOpened");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.shop", started.getDataString());
        assertEquals("com.example.store", started.getPackage());
        String answer = shadowOf((android.webkit.WebView) webView.getWebView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onOpened(") && answer.contains("\\\"result\\\":true"));
    }

    @Test
    public void rendererCrashRemovesTheViewAndHandlesTheLoss() {
        assertTrue(client.onRenderProcessGone(webView, new RenderProcessGoneDetail(true)));
        assertNull(webView.getParent());
    }
    private static android.webkit.WebView findWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void webActivityShowsThePageOfItsIntent() {
        String url = "https://" + host + "/static/web/index.html";
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "Help")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", ((android.widget.TextView) page.findViewById(com.vivo.website.module.main.R.id.titletext_textView)).getText().toString());
    }

    private static boolean pageOpens(android.webkit.WebView web, String url) {
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    @Test
    public void linksInThePageOpenInTheAppOrOutside() {
        UserModelManager.instance.switchModel(ModelStrategy.FULL, false, null);
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://" + host + "/static/web/index.html")).setup().get();
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());

        assertTrue(pageOpens(web, "website://com.vivo.website/app/mainpage"));
        Intent inApp = shadowOf(page).getNextStartedActivity();
        assertEquals("com.vivo.website.unit.main.MainActivity", inApp.getComponent().getClassName());

        assertTrue(pageOpens(web, "mailto:help@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(page).getNextStartedActivity().getAction());

        assertFalse(pageOpens(web, "https://" + host + "/static/web/other.html"));
    }

    @Test
    public void pageGoesBackThroughItsHistoryThenClosesTheScreen() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://" + host + "/static/web/index.html")).setup().get();
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        shadowOf(web).pushEntryToHistory("https://" + host + "/static/web/index.html");
        shadowOf(web).pushEntryToHistory("https://" + host + "/static/web/other.html");

        page.onBackPressed();
        assertFalse(page.isFinishing());
        new JSInterface(new CustomeWebView(page), page).websiteGoBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void serviceCentreOpensTheStoredPageWithItsCampaign() {
        AppPreferences.setServiceCenterUrl("https://" + host + "/service-center");
        Activity guide = Robolectric.buildActivity(ServiceCenterGuideActivity.class,
                new Intent().putExtra("utm_medium", "push").putExtra("utm_campaign", "c1")).setup().get();

        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://" + host + "/service-center?utm_source=exspace&utm_medium=push&utm_campaign=c1&cid=exspace_push_c1",
                web.getStringExtra("url"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void serviceCentreWaitsForTheConfigWhenOnlyTheDefaultIsKnown() throws Exception {
        AppPreferences.setServiceCenterUrl(AppPreferences.getDefaultServiceCenterUrl());
        Activity guide = Robolectric.buildActivity(ServiceCenterGuideActivity.class,
                new Intent().putExtra("utm_source", "app")).setup().get();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals("", intent.getStringExtra("url"));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        String expected = "https://" + host + "/service-center?utm_source=app&utm_medium=&utm_campaign=&cid=app__";
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(shadowOf(web).getLastLoadedUrl()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feedbackPageAsksVisitorsForAllFeaturesAndClosesOnRefusal() {
        UserModelManager.instance.switchModel(ModelStrategy.VISITOR, false, null);
        Activity page = Robolectric.buildActivity(com.vivo.website.unit.feedback.FeedbackActivity.class,
                new Intent().putExtra("url", "https://" + host + "/static/web/index.html")).setup().get();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
