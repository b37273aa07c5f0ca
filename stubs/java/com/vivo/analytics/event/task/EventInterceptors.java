// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.event.task;

import com.vivo.analytics.Interceptor;
import com.vivo.analytics.core.event.Event;

import java.util.List;

/** Runs the interceptors in order; a null from one drops the event. */
final class EventInterceptors {
    private EventInterceptors() {
    }

    static Event apply(List<Interceptor> interceptors, Event event) {
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (event == null) {
                    break;
                }
                event = interceptor.intercept(event);
            }
        }
        return event;
    }
}
