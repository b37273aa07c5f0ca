/*
 * Turns Android activity callbacks into app-level events for AppLifecycleControl by counting
 * started activities. The first start from zero signals foreground, the last stop back to zero
 * signals background, and a destroy while none are started signals app destroyed. It also tracks
 * the most recently resumed activity as the top activity.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import common.AppLogger;
import com.vivo.website.core.utils.SingletonHolder;

public class AppLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    private static final SingletonHolder<AppLifecycleImpl> instanceHolder
            = new SingletonHolder<AppLifecycleImpl>() {
        @Override
        protected AppLifecycleImpl create() {
            return new AppLifecycleImpl();
        }
    };

    /**
     * Number of started but not yet stopped activities; 0 means none is visible.
     */
    private int startedActivityCount = 0;
    private Activity currentActivity = null;

    private AppLifecycleImpl() {

    }

    public static AppLifecycleImpl getInstance() {
        return instanceHolder.get();
    }

    public Activity getCurrentTopActivity() {
        AppLogger.debug("AppLifecycleImpl", "getCurrentTopActivity = " + currentActivity);
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle arg1) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Fires for each activity destroyed while the count is 0, so several destroys in a row
        // each call onAppDestroyed.
        if (startedActivityCount == 0) {
            AppLifecycleControl.getInstance().onAppDestroyed();
        }
        // Cleared only when the same activity is destroyed, so a newer resumed activity is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment so that only the 0 to 1 transition signals foreground.
        if (startedActivityCount == 0) {
            AppLifecycleControl.getInstance().onAppForeground();
        }
        ++startedActivityCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented first so that only the 1 to 0 transition signals background.
        --startedActivityCount;
        if (startedActivityCount == 0) {
            AppLifecycleControl.getInstance().onAppBackground();
        }
    }
}
