// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.dialog;

import android.view.View;

/** A dialog whose buttons a page can reach after it shows. */
public interface f_2 {
    /** The button of {@code which} (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL), or null. */
    View f(int which);
}
