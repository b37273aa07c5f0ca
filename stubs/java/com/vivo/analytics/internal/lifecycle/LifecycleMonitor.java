// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the app's activities: the first started one is an app start, none resumed is a pause,
 * a resumed one after that a resume, none started a stop.
 */
public final class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    public interface LifecycleListener {
        void onAppStart();

        void onAppPause();

        void onAppResume();

        void onAppStop();
    }

    private LifecycleListener listener;
    private int started;
    private int resumed;

    public LifecycleMonitor setListener(LifecycleListener listener) {
        this.listener = listener;
        return this;
    }

    public LifecycleMonitor init(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
        }
        return this;
    }

    public synchronized boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        if (started++ == 0 && listener != null) {
            listener.onAppStart();
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (resumed++ == 0 && listener != null) {
            listener.onAppResume();
        }
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumed > 0 && --resumed == 0 && listener != null) {
            listener.onAppPause();
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0 && listener != null) {
            listener.onAppStop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
