// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.task;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A reporting session: paused while the app is away, and the config problems noted in it. */
public final class ReportSession {
    private volatile long pausedUntil;
    private final Map<String, Integer> configIssues = new ConcurrentHashMap<>();

    /** Pauses for the given time; an upload waits until then. */
    public void pause(long millis) {
        pausedUntil = SystemClock.elapsedRealtime() + millis;
    }

    public void resume() {
        pausedUntil = 0;
    }

    public boolean isPaused() {
        return SystemClock.elapsedRealtime() < pausedUntil;
    }

    public void note(String appId, int issues) {
        configIssues.put(appId, issues);
    }
}
