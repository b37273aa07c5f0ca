// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.trace;

import com.vivo.analytics.KeepClass;
import com.vivo.analytics.core.event.Event;

import java.util.Map;

/** A trace (type 101) event: an id, its trace type and its params. */
@KeepClass
public final class TraceEvent extends Event {
    private final int traceType;
    private final boolean jump = false;
    private final boolean interceptPierce = false;

    public TraceEvent(String eventId, int traceType, Map<String, String> params) {
        super(null, eventId, 101, params);
        this.traceType = traceType;
    }

    public boolean isJump() {
        return jump;
    }

    public boolean isInterceptPierce() {
        return interceptPierce;
    }

    @Override
    protected void appendJson(Map<String, Object> out) {
        out.put("traceType", traceType);
    }
}
