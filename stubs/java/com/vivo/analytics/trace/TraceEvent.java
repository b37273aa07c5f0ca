// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.trace;

import com.vivo.analytics.KeepClass;
import com.vivo.analytics.core.event.Event;

import java.util.Map;

/** A trace (type 101) event: an id, its trace type and its params. */
@KeepClass
public final class TraceEvent extends Event {
    private final int traceType;
    private boolean jump;
    private boolean interceptPierce;

    public TraceEvent(String eventId, int traceType, Map<String, String> params) {
        super(null, eventId, 101, params);
        this.traceType = traceType;
    }

    public int getTraceType() {
        return traceType;
    }

    public boolean isJump() {
        return jump;
    }

    public TraceEvent setJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public boolean isInterceptPierce() {
        return interceptPierce;
    }

    public TraceEvent setInterceptPierce(boolean intercept) {
        this.interceptPierce = intercept;
        return this;
    }

    @Override
    protected void appendJson(Map<String, Object> out) {
        out.put("traceType", traceType);
    }
}
