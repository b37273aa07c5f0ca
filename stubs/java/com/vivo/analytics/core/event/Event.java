// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.event;

import com.vivo.analytics.KeepClass;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event. Event types: 101 trace, 102 single, 103 monitor, 104 warn. Origin types:
 * 10 immediate, 11 delayed. The SDK's own fields are set through EventUtil.
 */
@KeepClass
public abstract class Event {
    String appId;
    final String eventId;
    final int eventType;
    int originType = 11;
    final long createTime = System.currentTimeMillis();
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> commonParams = new HashMap<>();
    boolean keepParams;
    boolean forbidden;
    boolean dropped;
    boolean priority;
    int netLimitType;
    String netType;
    String sessionId;
    String sdkVersion;
    String extra;
    String json;
    int length;

    protected Event(String appId, String eventId, int eventType, Map<String, String> params) {
        this.appId = appId;
        this.eventId = eventId;
        this.eventType = eventType;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getOriginType() {
        return originType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean isKeepParams() {
        return keepParams;
    }

    /** Fields the event type adds to its JSON. */
    protected void appendJson(Map<String, Object> out) {
    }

    @Override
    public String toString() {
        return "eventId=" + eventId + ", type=" + eventType + ", originType=" + originType + ", params=" + params;
    }
}
