// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.report;

import android.content.Context;

import com.vivo.analytics.internal.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/** Notes the SDK's internal failures (cipher, storage) with the device they happened on. */
public final class ErrorReporter {
    private static volatile String deviceId;
    private static final AtomicInteger COUNT = new AtomicInteger();

    private ErrorReporter() {
    }

    public static void init(Context context, String id) {
        deviceId = id;
    }

    public static void report(Context context, String packageName, String category, Throwable e) {
        COUNT.incrementAndGet();
        Logger.w("ErrorReporter", category + " error in " + packageName + " on " + deviceId, e);
    }

    public static int getCount() {
        return COUNT.get();
    }
}
