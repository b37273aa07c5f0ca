/*
 * Extends CommonWebView with this app's setup. init applies night mode, calls enableCookie(false),
 * turns off file access, enables JavaScript, sets the app user agent and sends any download to a
 * browser. The last HtmlWebViewClient passed to setWebViewClient is remembered so that loadUrl can
 * hand it to CookieUtils before each load. Scroll deltas go to an optional ScrollListener.
 * jumpToSystemBrowser can also be used on its own to open a valid URL in a browser activity.
 */
package com.vivo.website.core.utils.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.webkit.DownloadListener;
import com.vivo.ic.webkit.WebSettings;
import com.vivo.ic.webkit.WebViewClient;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.CookieUtils;
import com.vivo.website.core.utils.DarkModeUtils;
import com.vivo.website.core.utils.PackageUtils;
import com.vivo.website.core.utils.UrlSafeEncoder;
import com.vivo.website.core.utils.UserAgentUtils;
import com.vivo.website.core.utils.WebSiteLog;

public class CustomeWebView extends CommonWebView {

    /**
     * This is optional. When it is null, scroll changes only go to the superclass.
     */
    private ScrollListener scrollListener;

    public boolean enabled = true;

    /** Whether a TLS error asks the user (continue or leave); false takes the default answer. */
    public boolean showSslErrorDialog = true;

    public CustomeWebView(Context context) {
        this(context, null);
    }

    public CustomeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view does not handle downloads itself. The URL goes to a browser through openInBrowser,
     * and the mimetype and size are ignored.
     */
    static void dispatchDownload(final CustomeWebView webView, String
            url) {
        webView.openInBrowser(url);
    }

    public static void jumpToSystemBrowser(String url, Context context) {
        // An invalid URL is dropped without any log.
        if (UrlSafeEncoder.isValidUrl(url)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            // NEW_TASK is needed because the context may be the application, which is what
            // openInBrowser passes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                // The package checked here is preferred when it is installed. Otherwise the intent
                // stays implicit and the system picks a handler.
                if (PackageUtils.getInstance().isPackageInstalled(
                        "com.vivo.browser")) {
                    intent.setPackage("com.vivo.browser");
                }
                context.startActivity(intent);
            } catch (Exception e) {
                WebSiteLog.info("CustomerWebView", "jumpToSystemBrowser error", e);
            }
        }
    }

    private void openInBrowser(String url) {
        jumpToSystemBrowser(url, BaseApplication.getInstance());
    }

    @Nullable
    public HtmlWebViewClient getHtmlWebViewClient() {
        return htmlClient;
    }

    /**
     * Set only by setWebViewClient when the client is an HtmlWebViewClient. It keeps its last
     * value if a client of a different type is set later.
     */
    private HtmlWebViewClient htmlClient;

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        DarkModeUtils.applyNightMode(this, context);
        enableCookie(false);
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                dispatchDownload(CustomeWebView.this, url);
            }
        });

        // These settings are applied after super.init, so they replace any values the parent set
        // for the same settings.
        WebSettings setting = getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setAllowFileAccess(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setJavaScriptEnabled(true);
        String ua = UserAgentUtils.getUserAgent();
        getSettings().setUserAgentString(ua);
    }

    @Override
    public void loadUrl(String url) {
        // Cookies are set for this URL before the parent loads it. htmlClient is null if no
        // HtmlWebViewClient has been set.
        CookieUtils.setCookies(getContext(), url, htmlClient);
        super.loadUrl(url);
    }

    @Override
    protected void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            // Passes deltas to the listener. For example, a move from t=100 to t=160 with l
            // unchanged gives dx=0 and dy=60.
            scrollListener.onScrolled(l - oldl, t - oldt);
        }
        super.onScrollChangedCompat(l, t, oldl, oldt);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /* 用于监听scrollView的滚动 */
    public interface ScrollListener {
        /**
         * 添加水平位移和垂直位移dx,dy
         */
        void onScrolled(int dx, int dy);
    }

    @Override
    public void setWebViewClient(WebViewClient viewClient) {
        if (viewClient instanceof HtmlWebViewClient) {
            // The client is stored before super is called, so the cookie step in loadUrl can use
            // it.
            htmlClient = (HtmlWebViewClient) viewClient;
        }
        super.setWebViewClient(viewClient);
    }
}
