// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the page view, an
// android.webkit.WebView; members as the app calls them.
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The web view that draws the page: this view. */
    public WebView getWebView() {
        return this;
    }
}
