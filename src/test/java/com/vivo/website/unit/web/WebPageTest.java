package com.vivo.website.unit.web;

import static org.junit.Assert.assertEquals;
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
import account.UserInfoManager;
import preferences.WebsiteConfig;
import usermodel.UserModelManager;
import web.bridge.CustomWebViewClient;
import web.bridge.DeepLinkJsBridge;

/** Part 08: a page in the app's web view: what it gets (URL, sign-in state), what it may call, a renderer crash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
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
}
