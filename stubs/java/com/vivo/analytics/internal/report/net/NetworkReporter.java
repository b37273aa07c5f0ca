// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.report.net;

import com.vivo.analytics.http.NetParams;
import com.vivo.analytics.internal.log.Logger;

/** Records what went wrong with a request, as a log line; off unless stats are enabled. */
public final class NetworkReporter {
    private NetworkReporter() {
    }

    public static ReportEvent create(NetParams request, boolean enabled) {
        return new ReportEvent(request != null ? request.getUrl() : "", enabled);
    }

    public static final class ReportEvent {
        private final String url;
        private final boolean enabled;
        private String what = "";

        ReportEvent(String url, boolean enabled) {
            this.url = url;
            this.enabled = enabled;
        }

        public ReportEvent responseError(int netType, int code, String body) {
            what = "response " + code + " on net " + netType + ": " + body;
            return this;
        }

        public ReportEvent httpCodeError(int netType, int code, Throwable e, long start, long cost) {
            what = "http " + code + " on net " + netType + " after " + cost + " ms: " + e;
            return this;
        }

        public ReportEvent requestError(int netType, Throwable e, long start, long cost) {
            what = "request failed on net " + netType + " after " + cost + " ms: " + e;
            return this;
        }

        public ReportEvent largeBody(long size) {
            what = "large body " + size;
            return this;
        }

        public ReportEvent bodyError(Throwable e) {
            what = "body error " + e;
            return this;
        }

        public ReportEvent bodyLengthError(int originLen, int encodeLen) {
            what = "body length " + encodeLen + " < " + originLen;
            return this;
        }

        public void report() {
            if (enabled || Logger.debug) {
                Logger.w("NetworkReporter", url + " " + what);
            }
        }
    }
}
