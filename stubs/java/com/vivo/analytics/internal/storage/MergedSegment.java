// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.storage;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.warn.DataCleaner;

import java.util.ArrayList;
import java.util.List;

/** The immediate events merged for one upload, with the stored rows sent along. */
public final class MergedSegment {
    private List<Event> events = new ArrayList<>();
    private List<DataCleaner> cleaners = new ArrayList<>();

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setCleaners(List<DataCleaner> cleaners) {
        this.cleaners = cleaners;
    }

    public List<DataCleaner> getCleaners() {
        return cleaners;
    }
}
