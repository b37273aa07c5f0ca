// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.privacycompliance;

/** Told what the user does in the privacy compliance view. */
public interface OnPrivacyCheckChangeListener {
    /** The positive button: the user agrees. */
    void onPositiveButtonClick();
    /** A check box row changed: its text and whether it is checked now. */
    void onCheckChanged(String text, boolean checked);
    /** The negative button: the user disagrees. */
    void onNegativeButtonClick();
}
