package com.vivo.website.core.utils;

import android.os.Looper;

public class ThreadUtils {
    public ThreadUtils() {
    }

    public static void throwIfMainThread() {
        if (isMainThread()) {
            throw new RuntimeException("You should do this out of main thread, current" + Thread.currentThread());
        }
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null here, so it counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
