/*
 * Gives any thread static access to one Handler bound to the main looper, to run, delay or cancel
 * work on the main thread.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class MainHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public static boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
