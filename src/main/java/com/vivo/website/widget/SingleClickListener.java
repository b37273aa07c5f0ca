package com.vivo.website.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and hands the ones that follow within half a
 * second to {@link #onRepeatClick} (a double tap opens a page once).
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            onRepeatClick(v);
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);

    /** A click that came too soon after the last one. */
    public void onRepeatClick(View v) {
    }
}
