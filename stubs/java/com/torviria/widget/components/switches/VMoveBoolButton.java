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
    public interface o_2 {
        void a(VMoveBoolButton vMoveBoolButton);
    }

    private boolean notWait = true;
    private o_2 waitListener;

    public VMoveBoolButton(Context context) {
        super(context);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Flips the switch, as a tap does. */
    public void g() {
        toggle();
    }

    /** Whether the switch is on. */
    public boolean d() {
        return isChecked();
    }

    /** Told when the switch flips, by a tap or by setChecked. */
    public void setOnBBKCheckedChangeListener(OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setNotWait(boolean notWait) {
        this.notWait = notWait;
    }

    public void setOnWaitListener(o_2 listener) {
        this.waitListener = listener;
    }

    @Override
    public void toggle() {
        if (!notWait && waitListener != null) {
            waitListener.a(this);
        } else {
            super.toggle();
        }
    }
}
