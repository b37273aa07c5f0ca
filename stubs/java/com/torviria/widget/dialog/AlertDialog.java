// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.dialog;

import android.content.Context;
import android.widget.TextView;

/** An {@link OriginDialog} whose buttons and message text pages reach after it is built. */
public class AlertDialog extends OriginDialog {
    private TextView messageView;

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The message's text view, or null when the dialog has no message. */
    public TextView getMessageView() {
        return messageView;
    }

    /** Names the text view in the body that holds the message (set by the dialog's builder). */
    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }
}
