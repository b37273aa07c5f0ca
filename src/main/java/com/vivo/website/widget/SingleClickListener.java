package com.vivo.website.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the ones that follow within half a
 * second (a double tap opens a page once).
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
