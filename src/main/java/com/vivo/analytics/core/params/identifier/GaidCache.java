package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.analytics.base.task.BaseTask;
import com.vivo.analytics.base.task.BaseTask2;
import com.vivo.analytics.warn.OverseaUtil;

import java.util.concurrent.TimeUnit;

/**
 * Caches GAID retrieval results with time-based invalidation.
 * <p>
 * Usage example:
 * <pre>
 * GaidCache cache = new GaidCache(context, 5);
 * HttpRequest.GaidInfo gaid = cache.getProvider();
 * </pre>
 */
final class GaidCache {

    private final Context context;
    private final int timeoutSeconds;
    private final long cacheDurationMillis;
    private HttpRequest.GaidInfo cachedProvider;
    private volatile long lastFetchTime;
    private int failureCount;

    /**
     * Retrieves the GAID provider, using cached value if it's still valid.
     *
     * @return The GAID provider, or null if retrieval failed or GAID is not supported
     */
    HttpRequest.GaidInfo getProvider() {
        // Outside overseas mode no fetch happens, and the cached value, null unless set earlier,
        // is returned.
        if (OverseaUtil.isOversea()) {
            long currentTime = SystemClock.elapsedRealtime();
            // Refetch if never fetched, if the value is over an hour old, or if it is null with
            // fewer than two straight failures; after two, wait for the hour.
            if (lastFetchTime <= 0
                    || currentTime - lastFetchTime > cacheDurationMillis
                    || cachedProvider == null && failureCount < 2) {

                BaseTask<HttpRequest.GaidInfo> task = new BaseTask2<HttpRequest.GaidInfo>("v-vivo-data-gaid") {
                    @Override
                    protected HttpRequest.GaidInfo compute() {
                        return HttpRequest.fetchGaidInfo(context);
                    }

                    @Override
                    protected long timeoutMillis() {
                        return TimeUnit.SECONDS.toMillis(timeoutSeconds);
                    }
                };

                // Recorded before the blocking call, so the hour counts from the start of the
                // attempt.
                lastFetchTime = currentTime;
                cachedProvider = task.call();
                // If retrieval failed, increment failure count
                if (cachedProvider == null) {
                    failureCount++;
                } else {
                    // Success resets the count, so a later failure gets two quick retries again.
                    failureCount = 0;
                }
            }
        }
        return cachedProvider;
    }

    /**
     * Creates a new GaidCache instance.
     *
     * @param context The application context
     * @param timeoutSeconds The timeout in seconds for GAID retrieval
     */
    public GaidCache(Context context, int timeoutSeconds) {
        this.cacheDurationMillis = TimeUnit.HOURS.toMillis(1);
        this.cachedProvider = null;
        this.lastFetchTime = 0;
        this.failureCount = 0;
        this.context = context;
        this.timeoutSeconds = timeoutSeconds;
    }
}
