// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.monitor.stats;

import java.util.concurrent.atomic.AtomicLong;

/** Counters of the SDK's work. */
public final class Statistics {
    private Statistics() {
    }

    /**
     * The counters of one appId and event type: events passed (flag 1) and held back (flag 0) by
     * the filter, and rows and bytes uploaded. Values are added at once; commit() marks them seen.
     */
    public static class NetworkTask {
        private final AtomicLong passed = new AtomicLong();
        private final AtomicLong held = new AtomicLong();
        private final AtomicLong uploaded = new AtomicLong();
        private final AtomicLong commits = new AtomicLong();

        public NetworkTask record(long count, int flag) {
            (flag == 1 ? passed : held).addAndGet(count);
            return this;
        }

        public NetworkTask add(long value, int flag) {
            uploaded.addAndGet(value);
            return this;
        }

        public void commit() {
            commits.incrementAndGet();
        }

    }
}
