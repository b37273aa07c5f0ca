/*
 * Holds one process-wide web-layer configuration: the Application fills a Builder through chained
 * setters and hands it to init on the single instance. The interfaces are the callbacks the
 * builder carries, each supplying one value the web layer asks for, such as the cookies for a URL,
 * a user agent, the region, script bridges by name, device memory and display scale.
 */
package webconfig;

import android.content.Context;

import androidx.annotation.Nullable;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * The web layer's settings: the providers the Application registers at start (cookies, user agent,
 * web views, region, JS bridges, memory, display) and the executor and debug flag.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    private Builder settings;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the builder itself, not a copy of its values, so setters called on it afterwards still
     * change what is held. Calling init again replaces it.
     */
    public void init(Builder builder) {
        settings = builder;
    }

    public interface CookieProvider {
        /**
         * Either the view or the client may be null. The result pairs the cookies with the urls
         * they are set on.
         */
        WebResourceWrapper provide(@Nullable CommonWebView view, @Nullable HtmlWebViewClient client, String url, boolean debugMode);
    }

    public interface UserAgentProvider {
        String getUserAgent(boolean privacyInfo);
    }

    public interface RegionProvider {
        String getRegion();
    }

    public interface JsInterfaceProvider {
        HashMap<String, JsInterface> getJsInterfaces();
    }

    public interface MemoryProvider {
        int getMemoryGb();
    }

    public interface DisplayConfig {
        float getFontScale();

        boolean isTestBuild();

        float getScaledDensity();
    }

    /**
     * Any setter that is never called leaves its field null, or false for debugMode. Each setter
     * returns this so calls can be chained, and the context, given at construction, is the only
     * required value.
     */
    public static class Builder {
        final Context context;
        CookieProvider cookieProvider;
        UserAgentProvider userAgentProvider;
        WebViewFactory webViewFactory;
        RegionProvider regionProvider;
        JsInterfaceProvider jsInterfaceProvider;
        MemoryProvider memoryProvider;
        DisplayConfig displayConfig;
        ExecutorService executor;
        boolean debugMode;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCookieProvider(CookieProvider provider) {
            cookieProvider = provider;
            return this;
        }

        public Builder setUserAgentProvider(UserAgentProvider provider) {
            userAgentProvider = provider;
            return this;
        }

        public Builder setWebViewFactory(WebViewFactory factory) {
            webViewFactory = factory;
            return this;
        }

        public Builder setRegionProvider(RegionProvider provider) {
            regionProvider = provider;
            return this;
        }

        public Builder setJsInterfaceProvider(JsInterfaceProvider provider) {
            jsInterfaceProvider = provider;
            return this;
        }

        public Builder setMemoryProvider(MemoryProvider provider) {
            memoryProvider = provider;
            return this;
        }

        public Builder setDisplayConfig(DisplayConfig config) {
            displayConfig = config;
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }
    }
}
