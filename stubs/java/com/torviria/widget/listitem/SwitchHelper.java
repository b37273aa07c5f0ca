// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.listitem;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

/** Makes the switch a list row shows and sets its state. */
final class SwitchHelper {
    private SwitchHelper() {
    }

    static View createSwitchView(Context context) {
        return new VLoadingMoveBoolButton(context);
    }

    static void setSwitchState(View switchView, boolean on) {
        if (switchView instanceof Checkable) {
            ((Checkable) switchView).setChecked(on);
        }
    }

    /** The stand-in switch takes its colours from the theme either way. */
    static void setFollowSystemColor(View switchView, boolean follow) {
    }
}
