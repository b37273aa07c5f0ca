// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package checkbox;

import android.widget.CheckBox;

/** Told when a multi-state check box changes its state. */
public interface OnCheckMultiStatusChangeListener {
    void onStatusChanged(CheckBox box, int status);
}
