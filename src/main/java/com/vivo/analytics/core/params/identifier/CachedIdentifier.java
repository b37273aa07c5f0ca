/*
 * Caches one identifier string fetched from a Source and decides when to fetch it again.
 * getIdentifier, under a shared lock, refreshes once a positive maximum age has expired. Otherwise
 * it retries only while the source reports itself unsupported, and skips any call that comes
 * within 5000 ms of the previous one or after ten refreshes. isAvailable runs that same path
 * before asking the source for support, and isRetryExhausted exposes the refresh cap.
 */
package com.vivo.analytics.core.params.identifier;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.vivo.analytics.device.CommonUtils;
import com.vivo.analytics.internal.log.Logger;

import java.util.concurrent.TimeUnit;

/**
 * 负责提供上层接口能够获取 ASID/GUID 数据的存储类。
 */
final class CachedIdentifier {
    private static final String TAG = "Node";

    private static final long MIN_CALL_INTERVAL_MILLIS = 5000L;
    private static final int MAX_FAILURES = 10;

    private long lastRefreshTime = 0;
    private long lastCallTime = 0;
    private final Object lock = new Object();

    final int identifierType;
    private final long cacheDurationMillis;

    @NonNull
    final Source source;

    private volatile String value;
    private volatile int failureCount;

    public CachedIdentifier(int identifierType, Source source) {
        this(identifierType, -1, source);
    }

    /**
     * True once refresh has run ten times; timed refreshes count toward this as well as retries.
     */
    public boolean isRetryExhausted() {
        return failureCount >= MAX_FAILURES;
    }

    public CachedIdentifier(int identifierType, int maxAgeMinutes, @NonNull Source source) {
        this.identifierType = identifierType;
        this.source = source;
        // Negative ages become -1 and disable timed refresh; for example 30 minutes gives
        // 1,800,000 ms, while 0 gives 0 ms, which the positive check in getIdentifier also treats
        // as never expiring.
        this.cacheDurationMillis = maxAgeMinutes < 0 ? -1 : TimeUnit.MINUTES.toMillis(maxAgeMinutes);
    }

    private synchronized void refresh(long now) {
        lastRefreshTime = now;
        value = source.value();
        // count refresh attempts, capped at MAX_FAILURES
        if (failureCount < MAX_FAILURES) {
            failureCount++;
        }
    }

    public String getIdentifier() {
        synchronized (lock) {
            long now = SystemClock.elapsedRealtime();
            boolean refreshTimeout = cacheDurationMillis > 0 && now - lastRefreshTime > cacheDurationMillis;
            boolean frequentCall = now - lastCallTime < MIN_CALL_INTERVAL_MILLIS;
            // Updated on every call, including skipped ones, so calls kept under 5000 ms apart
            // keep suppressing retries.
            lastCallTime = now;

            if (refreshTimeout) {
                // refresh cache
                refresh(now);
            } else if (!source.isSupported()) {
                // retry only while the source has not succeeded
                if (frequentCall) {
                    if (Logger.DEBUG) {
                        Logger.i(TAG, "get identifier: " + CommonUtils.buildFlagsString(identifierType) + " is frequently, don't real call!!!");
                    }
                } else if (failureCount >= MAX_FAILURES) {
                    if (Logger.DEBUG) {
                        Logger.i(TAG, "get identifier: " + CommonUtils.buildFlagsString(identifierType) + " retry count is finished(" + failureCount + "), don't real call!!!");
                    }
                } else {
                    refresh(now);
                    if (Logger.DEBUG) {
                        Logger.i(TAG, "real call identifier" + CommonUtils.buildFlagsString(identifierType) + ", count: " + failureCount + ", success:" + source.isSupported() + "，result:" + value);
                    }
                }
            }
        }
        return value;
    }

    public boolean isAvailable() {
        // refresh the value if needed before checking
        getIdentifier();

        // Support is read from the source after the possible refresh, not derived from the cached
        // value.
        return source.isSupported();
    }

    public interface Source {
        String value();

        boolean isSupported();
    }
}
