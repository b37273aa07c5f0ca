package device;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.ic.webkit.WebView;
import com.vivo.website.core.utils.WebSiteLog;

import webcache.CachedWebViewHolder;

/**
 * Web acceleration (turbo) state of the app: on from init, when the main page starts it, until
 * release.
 */
public class WebTurboManager {

    private static volatile boolean turbo;

    private WebTurboManager() {
    }

    public static void init() {
        turbo = true;
    }

    public static void release() {
        turbo = false;
    }

    public static boolean isTurbo() {
        return turbo;
    }

    public static boolean isTurboEnabled() {
        return turbo;
    }

    /**
     * A web page about to open, for the acceleration layer to warm up.
     */
    public static PageOpen forUrl(String url) {
        return new PageOpen(url);
    }

    public static final class PageOpen {
        private final String url;

        PageOpen(String url) {
            this.url = url;
        }

        public void report() {
            if (turbo) {
                WebSiteLog.info("WebTurboManager", "page open " + url);
            }
        }
    }

    /** A page opens {@code url}: the acceleration layer hears of it. */
    public static void webPageCreate(String url) {
        forUrl(url).report();
    }

    /** A web view made ahead for {@code url}; none is kept, so pages make their own. */
    public static <T extends WebView> CachedWebViewHolder<T> getCachedWebView(Context context, String url) {
        return null;
    }

    /** Sets up a web view a page made itself; the acceleration layer adds nothing to it. */
    public static void initWebView(WebView webView) {
    }

    /** A page's web view goes away. */
    public static void releaseWebView(WebView webView) {
    }

    /** A cached answer for a page's request; null sends it to the network. */
    public static Object interceptRequest(ViewGroup webView, Object request) {
        return null;
    }

    /** A pass-through push's payload; the acceleration layer takes no commands from pushes. */
    public static void handlePushMessage(String content) {
    }
}
