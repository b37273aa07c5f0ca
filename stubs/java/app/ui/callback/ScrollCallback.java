// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package app.ui.callback;

import android.view.View;

/** Told how a nested scroll goes: its start, each change of offset, its stop and the release of the finger. */
public interface ScrollCallback {
    void onScrollStart();
    void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    void onScrollStop();
    void onScrollRelease();
}
