// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics;

import com.vivo.analytics.core.event.Event;

import java.util.List;

/** Told the result of each SDK step for an appId: a code, the events concerned and a message. */
@KeepClass
public interface Callback {
    void onRespond(int code, String appId, List<Event> events, String msg);
}
