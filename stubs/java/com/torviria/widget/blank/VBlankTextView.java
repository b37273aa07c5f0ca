// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.blank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A blank view's main text: centred unless its page set a gravity of its own. */
public class VBlankTextView extends AppCompatTextView {
    private boolean hasCustomGravity;

    public VBlankTextView(Context context) {
        this(context, null);
    }

    public VBlankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** True keeps the gravity the page gives; false centres the text again. */
    public void setHasSetCustomGravity(boolean custom) {
        hasCustomGravity = custom;
        if (!custom) {
            setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public boolean hasSetCustomGravity() {
        return hasCustomGravity;
    }
}
