package lifecycle;

import android.content.Context;
import android.content.res.Configuration;

/**
 * One part of the application's start-up: the Application hands each of its own lifecycle calls on
 * to every registered callback, in order.
 */
public interface AppLifecycleCallback {
    void attachBaseContext(Context base);

    void onCreate();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);

    void onTerminate();
}
