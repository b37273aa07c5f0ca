// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.event;

import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtil;
import com.vivo.analytics.internal.storage.EventDbManager;
import com.vivo.analytics.internal.storage.EventQueue;
import com.vivo.analytics.internal.traffic.TrafficStats;
import com.vivo.analytics.params.ExtParams;
import com.vivo.analytics.warn.DataCleaner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state of one event type of one appId: its queues (origin 10 immediate, normal and priority;
 * 11 delayed), its database, the events in flight, the free immediate connections and the delayed
 * uploads under way.
 */
public final class EventTypeContext {
    private static final int MAX_IMMEDIATE_CONNECTIONS = 2;

    private final ConfigImpl appConfig;
    private final int eventType;
    private final EventDbManager dbManager;
    private final TrafficStats trafficLimiter;
    private final EventQueue<Event> immediate = new EventQueue<>();
    private final EventQueue<Event> priority = new EventQueue<>();
    private final EventQueue<Event> delay = new EventQueue<>();
    private final AtomicInteger immediateConnections = new AtomicInteger(MAX_IMMEDIATE_CONNECTIONS);
    private final AtomicInteger sendingCount = new AtomicInteger();
    private final List<Event> eventBuffer = new CopyOnWriteArrayList<>();
    private final SegmentCache segmentCache = new SegmentCache();
    private final PayloadBuilder payloadBuilder = new PayloadBuilder();

    public EventTypeContext(ConfigImpl appConfig, int eventType, EventDbManager dbManager, TrafficStats trafficLimiter) {
        this.appConfig = appConfig;
        this.eventType = eventType;
        this.dbManager = dbManager;
        this.trafficLimiter = trafficLimiter;
    }

    public ConfigImpl getAppConfig() {
        return appConfig;
    }

    public int getEventType() {
        return eventType;
    }

    public EventDbManager getDbManager() {
        return dbManager;
    }

    public TrafficStats getTrafficLimiter() {
        return trafficLimiter;
    }

    public EventQueue<Event> getQueue(int originType, boolean isPriority) {
        if (originType == 11) {
            return delay;
        }
        return isPriority ? priority : immediate;
    }

    public AtomicInteger getCounter(int originType) {
        return immediateConnections;
    }

    public AtomicInteger getSendingCount() {
        return sendingCount;
    }

    public List<Event> getEventBuffer() {
        return eventBuffer;
    }

    public SegmentCache getSegmentCache() {
        return segmentCache;
    }

    public PayloadBuilder getPayloadBuilder() {
        return payloadBuilder;
    }

    /** The header row of the appId's stored events. */
    public static final class SegmentCache {
        private volatile int rawId = -1;
        private final List<DataCleaner> cleaners = new CopyOnWriteArrayList<>();

        public void setRawId(int rawId) {
            this.rawId = rawId;
        }

        public void setHeader(DataCleaner header) {
            cleaners.clear();
            cleaners.add(header);
        }

        public List<DataCleaner> getCleaners() {
            return Collections.unmodifiableList(new ArrayList<>(cleaners));
        }
    }

    /**
     * The JSON the collector reads: {"appId", "eventType", "common": {..}, "ids": {..}, "events": [..]},
     * each event as EventUtil.toJson writes it.
     */
    public final class PayloadBuilder {
        public JSONObject buildEventJson(Event event, ExtParams extParams, ConfigImpl config) {
            try {
                return EventUtil.toJson(event);
            } catch (JSONException e) {
                return null;
            }
        }

        /** The header row: the common params at the time the appId is prepared. */
        public DataCleaner buildCleaner(ExtParams extParams, ConfigImpl config) {
            DataCleaner header = DataCleaner.obtain("raw", 0, 0, new JSONObject(extParams.getCommonParams()).toString());
            segmentCache.setHeader(header);
            return header;
        }

        /** The payload of stored rows (type 0 rows are headers, the rest events). */
        public JSONObject buildPayload(List<DataCleaner> cleaners, List<String> ids, ExtParams extParams, ConfigImpl config) {
            try {
                JSONArray events = new JSONArray();
                for (DataCleaner c : cleaners) {
                    if (c.getType() != 0 && c.getData() != null) {
                        events.put(new JSONObject(c.getData()));
                    }
                }
                return payload(events, extParams, config);
            } catch (JSONException e) {
                return null;
            }
        }

        /** The payload of events sent straight away. */
        public JSONObject buildPayload(List<Event> events, ExtParams extParams, ConfigImpl config) {
            JSONArray array = new JSONArray();
            for (Event e : events) {
                String json = EventUtil.getEventJson(e);
                if (json != null) {
                    try {
                        array.put(new JSONObject(json));
                    } catch (JSONException ignored) {
                        // EventInitTask stored only valid JSON
                    }
                }
            }
            try {
                return array.length() > 0 ? payload(array, extParams, config) : null;
            } catch (JSONException e) {
                return null;
            }
        }

        private JSONObject payload(JSONArray events, ExtParams extParams, ConfigImpl config) throws JSONException {
            JSONObject o = new JSONObject();
            o.put("appId", config.getAppId());
            o.put("eventType", eventType);
            o.put("common", new JSONObject(extParams.getCommonParams()));
            Map<String, String> ids = extParams.getIdentifierParams(config.getIdentifierMask(), false, false);
            o.put("ids", new JSONObject(ids));
            o.put("events", events);
            return o;
        }
    }
}
