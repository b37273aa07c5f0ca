// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.log;

/** Logs an uncaught failure of an SDK thread instead of taking the app down. */
public final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final ThreadExceptionHandler INSTANCE = new ThreadExceptionHandler();

    public static ThreadExceptionHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.e("ThreadException", "thread " + t.getName() + " died", e);
    }
}
