// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.torviria.widget.button.VButton;

/** An {@link OriginDialog} whose buttons and message text pages reach after it is built. */
public class f_2 extends OriginDialog {
    private TextView messageView;

    public f_2(Context context) {
        super(context);
    }

    public f_2(Context context, int theme) {
        super(context, theme);
    }

    /** The button of {@code which} (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL), or null. */
    public VButton f(int which) {
        return getButton(which);
    }

    /** The message's text view, or null when the dialog has no message. */
    public TextView g() {
        return messageView;
    }

    /** Names the text view in the body that holds the message (set by the dialog's builder). */
    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }
}
