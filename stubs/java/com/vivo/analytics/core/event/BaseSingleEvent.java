// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.event;

import java.util.Map;

/** A single event with a title. */
public abstract class BaseSingleEvent extends Event {
    private final String title;

    protected BaseSingleEvent(String appId, String eventId, String title, Map<String, String> params, int eventType) {
        super(appId, eventId, eventType, params);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void appendJson(Map<String, Object> out) {
        if (title != null) {
            out.put("title", title);
        }
    }
}
