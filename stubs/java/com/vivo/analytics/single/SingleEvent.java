// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.single;

import com.vivo.analytics.KeepClass;
import com.vivo.analytics.core.event.BaseSingleEvent;

import java.util.Map;

/** A single (type 102) event: an id, its start time and duration, and its params. */
@KeepClass
public final class SingleEvent extends BaseSingleEvent {
    private final String startTime;
    private final String duration;

    public SingleEvent(String eventId, String startTime, String duration, Map<String, String> params) {
        super(null, eventId, null, params, 102);
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    protected void appendJson(Map<String, Object> out) {
        super.appendJson(out);
        if (startTime != null) {
            out.put("startTime", startTime);
        }
        if (duration != null) {
            out.put("duration", duration);
        }
    }
}
