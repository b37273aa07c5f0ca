// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.components.switches;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch (AppCompat's SwitchCompat). Unless setNotWait(true), a tap with a wait listener set does not flip it:
 * the listener is told and the owner sets the checked state when its work is done.
 */
public class VMoveBoolButton extends SwitchCompat {
    /** Told of a tap the button waits on. */
    public interface OnWaitListener {
        void onWait(VMoveBoolButton vMoveBoolButton);
    }

    private boolean notWait = true;
    private OnWaitListener waitListener;

    public VMoveBoolButton(Context context) {
        super(context);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when the switch flips, by a tap or by setChecked. */
    public void setOnBBKCheckedChangeListener(OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setNotWait(boolean notWait) {
        this.notWait = notWait;
    }

    public void setOnWaitListener(OnWaitListener listener) {
        this.waitListener = listener;
    }

    @Override
    public void toggle() {
        if (!notWait && waitListener != null) {
            waitListener.onWait(this);
        } else {
            super.toggle();
        }
    }
}
