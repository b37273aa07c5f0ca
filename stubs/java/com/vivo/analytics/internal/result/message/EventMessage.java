// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.result.message;

import com.vivo.analytics.core.event.Event;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pooled result message: the appId, a code, the action or tag it came from, the events it
 * concerns and a text. Recycled by CallbackDispatcher once dispatched.
 */
public final class EventMessage {
    private static final int MAX_POOL = 10;
    private static final ArrayDeque<EventMessage> POOL = new ArrayDeque<>();

    private String appId;
    private int code;
    private String action;
    private String msg;
    private final List<Event> events = new ArrayList<>();
    private boolean flag;

    private EventMessage() {
    }

    public static EventMessage obtain() {
        synchronized (POOL) {
            EventMessage m = POOL.poll();
            return m != null ? m : new EventMessage();
        }
    }

    public EventMessage build(String appId, int code, String action, String msg) {
        this.appId = appId;
        this.code = code;
        this.action = action;
        this.msg = msg;
        return this;
    }

    public EventMessage build(String appId, int code, int type, String msg) {
        return build(appId, code, String.valueOf(type), msg);
    }

    public EventMessage build(String appId, int code, String msg) {
        return build(appId, code, (String) null, msg);
    }

    public EventMessage build(String appId, Event event, int code, String msg) {
        build(appId, code, (String) null, msg);
        if (event != null) {
            events.add(event);
        }
        return this;
    }

    public EventMessage build(String appId, List<Event> list, int code, String msg) {
        build(appId, code, (String) null, msg);
        if (list != null) {
            events.addAll(list);
        }
        return this;
    }

    public EventMessage fill(String appId, int code, String msg) {
        return build(appId, code, msg);
    }

    public EventMessage setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public int getCode() {
        return code;
    }

    public String getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }

    public List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public String getEventIds() {
        StringBuilder sb = new StringBuilder();
        for (Event e : events) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getEventId());
        }
        return sb.toString();
    }

    /** The type of the first event, or -1 with none. */
    public int getEventType() {
        return events.isEmpty() ? -1 : events.get(0).getEventType();
    }

    public void recycle() {
        appId = null;
        action = null;
        msg = null;
        code = 0;
        flag = false;
        events.clear();
        synchronized (POOL) {
            if (POOL.size() < MAX_POOL && !POOL.contains(this)) {
                POOL.push(this);
            }
        }
    }

    /** Trims the pool on memory pressure; a higher level keeps fewer. */
    public static void clearByType(int level) {
        synchronized (POOL) {
            int keep = level >= 60 ? 0 : MAX_POOL / 2;
            while (POOL.size() > keep) {
                POOL.poll();
            }
        }
    }

    public static void clearAll() {
        synchronized (POOL) {
            POOL.clear();
        }
    }

    @Override
    public String toString() {
        return "EventMessage{appId=" + appId + ", code=" + code + ", action=" + action + ", msg=" + msg + ", events=" + events.size() + "}";
    }
}
