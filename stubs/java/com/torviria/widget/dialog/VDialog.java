// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.dialog;

import android.content.Context;

/** The dialog the app's dialog builder makes: title, body, message and buttons (see {@link AlertDialog}). */
public class VDialog extends AlertDialog {

    public VDialog(Context context) {
        super(context);
    }

    public VDialog(Context context, int theme) {
        super(context, theme);
    }
}
