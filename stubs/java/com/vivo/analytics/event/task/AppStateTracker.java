// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.event.task;

import java.util.ArrayList;
import java.util.List;

/** The recent app state changes (foreground or background, with the time), trimmed on low memory. */
public final class AppStateTracker {
    private static final int MAX = 20;
    private final List<long[]> states = new ArrayList<>();

    public synchronized void onState(boolean foreground) {
        states.add(new long[] {foreground ? 1 : 0, System.currentTimeMillis()});
        if (states.size() > MAX) {
            states.remove(0);
        }
    }

    public synchronized void clearByType(int level) {
        while (states.size() > (level >= 60 ? 0 : MAX / 2)) {
            states.remove(0);
        }
    }

    public synchronized void clearAll() {
        states.clear();
    }
}
