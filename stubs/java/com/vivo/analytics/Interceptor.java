// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics;

import com.vivo.analytics.core.event.Event;

/** Sees each event before it is queued; returns the event to send, or null to drop it. */
@KeepClass
public interface Interceptor {
    Event intercept(Event event);
}
