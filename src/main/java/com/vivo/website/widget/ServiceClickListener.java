package com.vivo.website.widget;

import android.view.View;

/**
 * A service tile's click: it is reported, then the service opens; a second tap within half a
 * second is dropped.
 */
public abstract class ServiceClickListener extends SingleClickListener {
    @Override
    public void onSingleClick(View v) {
        onReport(v);
        onJump(v);
    }

    public abstract void onReport(View v);

    public abstract void onJump(View v);
}
