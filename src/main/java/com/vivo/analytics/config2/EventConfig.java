/*
 * Holds one event's reporting settings, built only through the nested Builder because the
 * constructor is private. isReportable decides whether an event should be reported, using the
 * stored report type or, when none was set, the event's origin type. The remaining getters expose
 * the forbid flag, the flow-limit whitelist flag and the network-limit type as the Builder left
 * them.
 */
package com.vivo.analytics.config2;

import com.vivo.analytics.core.event.Event;

public class EventConfig {
    static final String KEY_ID = "id";
    static final String KEY_NET = "net";
    static final String KEY_UP = "up";
    static final String KEY_FORBID = "forbid";
    static final String KEY_FL = "fl";
    private static final String TAG = "EventConfig";
    /**
     * Sentinel meaning "not configured"; the Builder starts both reportType and netLimitType at
     * this value.
     */
    static final int REPORT_TYPE_UNSET = -1;
    public static final int NET_LIMIT_NONE = 0;
    public static final int NET_LIMIT_ENABLED = 1;
    private boolean forbid = false;
    private boolean flowLimitWhite = false;

    private String eventId;
    private int netLimitType;
    private int reportType;

    public String getEventId() {
        return eventId;
    }

    private EventConfig(Builder builder) {
        this.eventId = builder.eventId;
        this.forbid = builder.forbid;
        this.flowLimitWhite = builder.flowLimitWhite;
        this.netLimitType = builder.netLimitType;
        this.reportType = builder.reportType;
    }

    /**
     * An explicit report type overrides the event entirely, and only 1 counts as reportable:
     * reportType 0 gives false even for origin type 11, while an unset type (-1) with origin 11
     * gives true.
     */
    public boolean isReportable(Event event) {
        // Without an explicit report type, only events of origin type 11 are reportable
        if (reportType == REPORT_TYPE_UNSET) {
            return event.getOriginType() == 11;
        }
        return reportType == 1;
    }

    public int getNetLimitType() {
        return netLimitType;
    }
    public boolean isFlowLimitWhite() {
        return flowLimitWhite;
    }
    public boolean isForbid() {
        return forbid;
    }
    /**
     * True only for 1; the Builder default of -1 and NET_LIMIT_NONE both give false.
     */
    public boolean isNetLimitEnabled(){
        return netLimitType == NET_LIMIT_ENABLED;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EventConfig:")
                .append("[eventId:").append(this.eventId).append("]")
                .append("[reportType:").append(this.reportType).append("]")
                .append("[forbid:").append(this.forbid).append("]")
                .append("[flowLimitWhite:").append(this.flowLimitWhite).append("]")
                .append("[netLimitType:").append(this.netLimitType).append("]");
        return sb.toString();
    }



    /**
     * Each setter returns the same builder for chaining, and every build() call copies the current
     * field values into a new EventConfig.
     */
    static final class Builder {
        private String eventId;
        /**
         * Starts at -1, not NET_LIMIT_NONE, so getNetLimitType returns -1 when setNetLimitType was
         * never called.
         */
        private int netLimitType = REPORT_TYPE_UNSET;
        private int reportType = REPORT_TYPE_UNSET;
        private boolean forbid = false;
        private boolean flowLimitWhite = false;

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setReportType(int reportType) {
            this.reportType = reportType;
            return this;
        }
        public Builder setNetLimitType(int netLimitType) {
            this.netLimitType = netLimitType;
            return this;
        }
        public Builder setForbid(boolean forbid) {
            this.forbid = forbid;
            return this;
        }
        public Builder setFlowLimitWhite(boolean flowLimitWhite) {
            this.flowLimitWhite = flowLimitWhite;
            return this;
        }
        public EventConfig build() {
            return new EventConfig(this);
        }
    }

}
