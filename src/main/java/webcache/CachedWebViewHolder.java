package webcache;

import android.view.View;

import com.vivo.ic.webkit.WebView;

/**
 * A web view made ahead of the page that opens it (web acceleration): the page takes it over,
 * adds its script objects and loads its URL in it; release hands it back.
 */
public class CachedWebViewHolder<T extends WebView> {
    private T webView;

    public CachedWebViewHolder(T webView) {
        this.webView = webView;
    }

    public T getWebView() {
        return webView;
    }

    public void addJavascriptInterface(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    /** Loads {@code url} in the kept view; {@code openTime} (when the page was asked for) is only logged. */
    public void loadUrl(String url, String referer, String openTime) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void release() {
        if (webView != null && webView.getParent() == null) {
            webView.setVisibility(View.GONE);
        }
        webView = null;
    }
}
