/*
 * Routes work onto the main thread through MainHandler and detects the current thread by comparing
 * loopers. runOnUiThread runs inline when already on the main thread, while post and postDelayed
 * always queue, and cancel removes queued work. runOnMainThread, runOnMain, runOnMainDelayed and
 * removeCallbacks delegate to these methods.
 */
package com.vivo.website.core.utils;

import android.os.Looper;

import executor.MainHandler;

public class ThreadUtils {
    public ThreadUtils() {
    }

    /**
     * Guard for work that must not block the UI; throws RuntimeException when called on the main
     * thread.
     */
    public static void throwIfMainThread() {
        if (isMainThread()) {
            throw new RuntimeException("You should do this out of main thread, current" + Thread.currentThread());
        }
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null from myLooper, so it compares unequal and counts as
        // not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Posts to the main thread, even when called on it.
     */
    public static void post(Runnable runnable) {
        MainHandler.post(runnable);
    }

    /**
     * Runs at once on the main thread, else posts there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            // Runs synchronously, so its effects are visible before this method returns.
            runnable.run();
        } else {
            MainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Drops a posted runnable that has not run yet.
     */
    public static void cancel(Runnable runnable) {
        MainHandler.removeCallbacks(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        cancel(runnable);
    }
}
