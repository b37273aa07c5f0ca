// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.task.upload;

import com.vivo.analytics.internal.monitor.stats.Statistics;

/** The upload counters handed to event chains. */
public final class UploadTasks {
    private UploadTasks() {
    }

    public static final class NetworkTask extends Statistics.NetworkTask {
        private final String appId;
        private final int eventType;

        public NetworkTask(String appId, int eventType) {
            this.appId = appId;
            this.eventType = eventType;
        }

        public String getAppId() {
            return appId;
        }

        public int getEventType() {
            return eventType;
        }
    }
}
