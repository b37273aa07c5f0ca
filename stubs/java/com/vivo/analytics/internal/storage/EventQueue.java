// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.storage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** An in-memory queue of events waiting to be sent or stored; higher priority goes first. */
public final class EventQueue<E> {
    private final LinkedList<E> high = new LinkedList<>();
    private final LinkedList<E> normal = new LinkedList<>();

    public synchronized void add(E e, int priority) {
        (priority > 0 ? high : normal).add(e);
    }

    public synchronized int size() {
        return high.size() + normal.size();
    }

    /** Takes everything out, highest priority first. */
    public synchronized List<E> drain() {
        List<E> out = new ArrayList<>(size());
        out.addAll(high);
        out.addAll(normal);
        high.clear();
        normal.clear();
        return out;
    }
}
