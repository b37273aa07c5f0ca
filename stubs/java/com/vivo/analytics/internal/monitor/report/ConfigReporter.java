// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.monitor.report;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.task.ReportSession;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Collects what was wrong with a remote config (level, key, value) and reports it once. */
public final class ConfigReporter {
    private ConfigReporter() {
    }

    public static ReportEntry create(ReportSession session, String appId, JSONObject config, boolean spl) {
        return new ReportEntry(session, appId);
    }

    public static final class ReportEntry {
        private final ReportSession session;
        private final String appId;
        private final List<String> items = new ArrayList<>();

        ReportEntry(ReportSession session, String appId) {
            this.session = session;
            this.appId = appId;
        }

        public ReportEntry record(int level, String key, String value) {
            items.add(level + ":" + key + "=" + value);
            return this;
        }

        public ReportEntry add(int level, String key, String value) {
            return record(level, key, value);
        }

        public List<String> getItems() {
            return items;
        }

        public void report() {
            if (!items.isEmpty()) {
                Logger.w("ConfigReporter", "config of " + appId + ": " + items);
                if (session != null) {
                    session.note(appId, items.size());
                }
            }
        }
    }
}
