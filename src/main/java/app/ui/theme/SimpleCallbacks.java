package app.ui.theme;

import android.view.View;

import app.ui.callback.ScrollCallback;

/**
 * Adapter for ScrollCallback so subclasses override only the callbacks they need.
 * All callbacks are no-ops by default.
 */
public abstract class SimpleCallbacks implements ScrollCallback {
    @Override
    public void onScrollStart() {
    }

    /**
     * Both the new and the old offsets are passed, so an override can work out the scroll delta
     * itself.
     */
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY) {
    }

    @Override
    public void onScrollStop() {
    }

    @Override
    public void onScrollRelease() {
    }
}
