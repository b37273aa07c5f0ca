// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.event;

import com.vivo.analytics.config2.EventConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The SDK's access to an event's internal fields. */
public final class EventUtil {
    private EventUtil() {
    }

    public static boolean isImmediate(Event event) {
        return event.originType == 10;
    }

    public static void setOriginType(Event event, int originType) {
        event.originType = originType;
    }

    public static void setAppId(Event event, String appId) {
        event.appId = appId;
    }

    /** Marks the event as stamped by the SDK: the common time fields go into its common params. */
    public static void stampEvent(Event event) {
        event.commonParams.put("createTime", String.valueOf(event.createTime));
    }

    public static void setExtraParams(Event event, String extra) {
        event.extra = extra;
    }

    public static void setNetType(Event event, String netType) {
        event.netType = netType;
    }

    public static void setSessionId(Event event, String sessionId) {
        event.sessionId = sessionId;
    }

    public static void setSdkVersion(Event event, String sdkVersion) {
        event.sdkVersion = sdkVersion;
    }

    public static void setEventLength(Event event, int length) {
        event.length = length;
    }

    public static void setEventJson(String appId, Event event, JSONObject json) {
        event.appId = appId;
        event.json = json.toString();
    }

    public static String getEventJson(Event event) {
        return event.json;
    }

    public static Map<String, String> getParams(Event event) {
        return event.params;
    }

    public static Map<String, String> getCommonParams(Event event) {
        return event.commonParams;
    }

    public static boolean isDropped(Event event) {
        return event.dropped;
    }

    public static boolean isForbidden(Event event) {
        return event.forbidden;
    }

    public static int getPriority(Event event) {
        return event.priority ? 1 : 0;
    }

    /** Net limit 1 holds the event back unless on wifi (net type 1), or when wifi-only is set. */
    public static boolean isNetLimited(Event event, int netType, int immediateOnlyWifi) {
        return netType != 1 && (event.netLimitType == EventConfig.NET_LIMIT_ENABLED || immediateOnlyWifi == 1);
    }

    /** Applies the remote config of the event's id: forbidden, reportable, net limit. */
    public static void applyConfig(Event event, EventConfig config) {
        event.forbidden = config.isForbid();
        event.netLimitType = config.getNetLimitType();
        event.priority = config.isFlowLimitWhite();
    }

    /** The event as the SDK sends it. */
    public static JSONObject toJson(Event event) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("eventId", event.eventId);
        o.put("eventType", event.eventType);
        o.put("originType", event.originType);
        o.put("time", event.createTime);
        o.put("netType", event.netType);
        o.put("sessionId", event.sessionId);
        o.put("sdkVersion", event.sdkVersion);
        if (event.extra != null) {
            o.put("extra", event.extra);
        }
        o.put("params", new JSONObject(event.params));
        o.put("commonParams", new JSONObject(event.commonParams));
        Map<String, Object> more = new LinkedHashMap<>();
        event.appendJson(more);
        for (Map.Entry<String, Object> e : more.entrySet()) {
            o.put(e.getKey(), e.getValue());
        }
        return o;
    }
}
