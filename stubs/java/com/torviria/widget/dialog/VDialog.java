// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.dialog;

import android.content.Context;
import android.view.View;

/** The dialog the app's dialog builder makes: an {@link OriginDialog} whose buttons pages reach by {@link #f}. */
public class VDialog extends OriginDialog implements f_2 {

    public VDialog(Context context) {
        super(context);
    }

    public VDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public View f(int which) {
        return getButton(which);
    }
}
