/*
 * Application class that sets up the web view settings and passes each lifecycle event on to a
 * list of callbacks; the constructor fills that list with one AppInitializer. Each framework
 * callback calls the superclass first, then every registered callback in list order, then logs.
 * Activity-level events reach only callbacks that also implement ActivityLifecycleCallback.
 * onCreate configures the web settings before dispatching, so the callbacks run with them already
 * in place.
 */
package com.vivo.website;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.CookieUtils;
import com.vivo.website.core.utils.DeviceMemInfoManager;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.utils.ThemeConfig;
import com.vivo.website.core.utils.UserAgentUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.unit.web.JsProxy;

import log.AppLogger;

import util.ThemeConfigFactory;

import java.util.ArrayList;
import java.util.HashMap;

import webconfig.AppSettings;
import webconfig.JsInterface;
import webconfig.WebResourceWrapper;
import webconfig.WebViewFactory;

import lifecycle.ActivityLifecycleCallback;
import lifecycle.AppLifecycleCallback;

import executor.BackgroundExecutor;

public class WebSiteApplication extends BaseApplication {
    private static String TAG = "WebSiteApplication";
    /**
     * Filled in the constructor, before attachBaseContext, so every lifecycle dispatch below sees
     * the full list.
     */
    private ArrayList<AppLifecycleCallback> lifecycles = new ArrayList<>();

    public WebSiteApplication() {
        lifecycles.add(new AppInitializer());
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public String getAppKey() {
        return "5.31.0.1";
    }

    @Override
    public int getAppId() {
        // AppInitializer compares this value with the saved version code, so changing it counts as
        // a version change there.
        return 53101;
    }

    /**
     * Registers providers that the web settings call later; each one reads its cookie, user agent,
     * region, memory or display value when it is called, not at registration.
     */
    private void initWebView() {
        // 初始化web参数；
        AppSettings.getInstance().init(new AppSettings.Builder(this).setCookieProvider(new AppSettings.CookieProvider() {
            @Override
            public WebResourceWrapper provide(@Nullable CommonWebView view, @Nullable HtmlWebViewClient client, String url, boolean debugMode) {
                // The cookie wrapper gets a fresh one-element list that holds only the requested
                // url.
                ArrayList<String> enableFsUrls = new ArrayList<>();
                enableFsUrls.add(url);
                return new WebResourceWrapper(CookieUtils.buildCookieParams(WebSiteApplication.this, client), enableFsUrls);
            }
        }).setUserAgentProvider(new AppSettings.UserAgentProvider() {
            @Override
            public String getUserAgent(boolean privacyInfo) {
                AppLogger.info(WebSiteApplication.getTag(), "getUserAgent needPrivacyInfo = " + privacyInfo);
                return UserAgentUtils.getUserAgent();
            }
        }).setWebViewFactory(new WebViewFactory() {
            @Override
            public ViewGroup create(Context context) {
                // If the web view constructor throws, the stack trace is printed and the factory
                // returns null to its caller.
                try {
                    return new CustomeWebView(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).setRegionProvider(new AppSettings.RegionProvider() {
            @Override
            public String getRegion() {
                return LocaleManager.getInstance().getRegion();
            }
        }).setJsInterfaceProvider(new AppSettings.JsInterfaceProvider() {
            @Override
            public HashMap<String, JsInterface> getJsInterfaces() {
                HashMap<String, JsInterface> jsProxy = new HashMap<>();
                // Registers one JS interface under the name VivoWebSite, with a new JsProxy for
                // each call.
                jsProxy.put("VivoWebSite", new JsProxy());
                return jsProxy;
            }
        }).setMemoryProvider(new AppSettings.MemoryProvider() {
            @Override
            public int getMemoryGb() {
                return DeviceMemInfoManager.getInstance().getMemoryGb();
            }
        }).setDisplayConfig(new AppSettings.DisplayConfig() {
            @Override
            public float getFontScale() {
                return ResourcesUtil.getFontScale(WebSiteApplication.this);
            }

            @Override
            public boolean isTestBuild() {
                return BrandUtils.isTestBuild();
            }

            @Override
            public float getScaledDensity() {
                // Multiplies display density by font scale; density 3.0 with font scale 1.1 gives
                // 3.3.
                return ResourcesUtil.getDensity(WebSiteApplication.this) * ResourcesUtil.getFontScale(WebSiteApplication.this);
            }
        }).setExecutor(BackgroundExecutor.getExecutor()).setDebugMode(false)
        );
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // The resource check runs before any callback's attachBaseContext.
        AppResourceChecker.INSTANCE.checkResources(this);

        for (AppLifecycleCallback lifecycle : lifecycles) {
            lifecycle.attachBaseContext(context);
        }
        WebSiteLog.debug(TAG, "attachBaseContext");
    }

    @Override
    public ThemeConfig getThemeConfig() {
        return ThemeConfigFactory.create();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (AppLifecycleCallback lifecycle : lifecycles) {
            lifecycle.onConfigurationChanged(newConfig);
        }
        WebSiteLog.debug(TAG, "onConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Web settings are initialized before the callbacks' onCreate, which starts background
        // work.
        initWebView();
        for (AppLifecycleCallback lifecycle : lifecycles) {
            lifecycle.onCreate();
        }
        WebSiteLog.debug(TAG, "onCreate");
    }

    @Override
    public void onFirstActivityStarted(Activity activity) {
        super.onFirstActivityStarted(activity);
        for (AppLifecycleCallback lifecycle : lifecycles) {
            // Only callbacks that also implement ActivityLifecycleCallback get activity events;
            // AppInitializer does, so it receives onFirstActivityCreated here.
            if (lifecycle instanceof ActivityLifecycleCallback) {
                ((ActivityLifecycleCallback) lifecycle).onFirstActivityCreated(activity);
            }
        }
        WebSiteLog.debug(TAG, "onFirstActivityCreat  " + activity);
    }

    @Override
    public void onCurrentActivityDestroyed(Activity activity) {
        // Every call forwards to onLastActivityDestroyed with no super call; AppInitializer then
        // removes its login listener and runs its exit update step.
        for (AppLifecycleCallback lifecycle : lifecycles) {
            if (lifecycle instanceof ActivityLifecycleCallback) {
                ((ActivityLifecycleCallback) lifecycle).onLastActivityDestroyed(activity);
            }
        }
        WebSiteLog.debug(TAG, "onLastActivityDestroyed " + activity);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (AppLifecycleCallback lifecycle : lifecycles) {
            lifecycle.onLowMemory();
        }
        WebSiteLog.debug(TAG, "onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycleCallback lifecycle : lifecycles) {
            lifecycle.onTerminate();
        }
        WebSiteLog.debug(TAG, "onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed unchanged to every callback.
        for (AppLifecycleCallback lifecycle : lifecycles) {
            lifecycle.onTrimMemory(level);
        }
        WebSiteLog.debug(TAG, "onTrimMemory");
    }

}
