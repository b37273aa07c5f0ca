package lifecycle;

import android.app.Activity;

/**
 * An {@link AppLifecycleCallback} that also hears when the app's first activity is created and
 * when its last one is destroyed.
 */
public interface ActivityLifecycleCallback {
    void onFirstActivityCreated(Activity activity);

    void onLastActivityDestroyed(Activity activity);
}
