package com.vivo.website.core.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.website.core.utils.ThemeConfig;
import com.vivo.website.core.utils.manager.ActivityStack;

import java.lang.ref.WeakReference;

/**
 * The app's Application base: the process-wide instance, the app key and id the subclass gives,
 * and the activity bookkeeping (the current activity, whether the app is in the foreground, the
 * first activity created and the last one destroyed, the app's living activities in ActivityStack).
 */
public abstract class BaseApplication extends Application {
    public static BaseApplication instance;

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int createdCount;
    private int startedCount;

    public static BaseApplication getInstance() {
        return instance;
    }

    public abstract String getAppKey();

    public abstract int getAppId();

    /** The app's theme settings; none unless the app gives them. */
    public ThemeConfig getThemeConfig() {
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
                if (createdCount++ == 0) {
                    onFirstActivityStarted(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // a page once shown, kept once (a page that closes in onCreate never counts)
                ActivityStack.getInstance().removeActivity(activity);
                ActivityStack.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount = Math.max(0, startedCount - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().removeActivity(activity);
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
                if (createdCount > 0 && --createdCount == 0) {
                    onCurrentActivityDestroyed(activity);
                }
            }
        });
    }

    /** The first activity of the app was created (no other activity was alive). */
    public void onFirstActivityStarted(Activity activity) {
    }

    /** The app's last living activity was destroyed. */
    public void onCurrentActivityDestroyed(Activity activity) {
    }

    /** The last activity created or resumed that is still alive, or null. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** Whether one of the app's activities is started (visible). */
    public boolean isAppInForeground() {
        return startedCount > 0;
    }

    /** The version name of the installed app, or "" when it can't be read. */
    public String getCurrentAppVerName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
