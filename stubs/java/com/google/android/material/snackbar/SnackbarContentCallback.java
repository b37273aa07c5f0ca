// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.google.android.material.snackbar;

/** The content of a bottom bar animates in and out with it. */
public interface SnackbarContentCallback {
    void animateContentIn(int delay, int duration);
    void animateContentOut(int delay, int duration);
}
