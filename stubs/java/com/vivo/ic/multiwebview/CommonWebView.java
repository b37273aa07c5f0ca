// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the page view over the
// SDK's web view; members as the app calls them.
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webkit.WebView;

public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** Sets the view up; subclasses add their settings. */
    public void init(Context context) {
    }

    /** Whether the page's cookies are accepted (third-party ones only when asked). */
    public void enableCookie(boolean thirdParty) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies((android.webkit.WebView) getWebView(), thirdParty);
    }
}
