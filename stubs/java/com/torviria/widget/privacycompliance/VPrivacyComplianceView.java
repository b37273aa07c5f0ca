// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.util.AttributeSet;

/** The privacy compliance view the consent screen shows: the base view with the names that screen calls. */
public class VPrivacyComplianceView extends VBasePrivacyComplianceView {
    public VPrivacyComplianceView(Context context) { this(context, null); }
    public VPrivacyComplianceView(Context context, AttributeSet attrs) { super(context, attrs); }
    public VPrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /** Hands in the listener of agree, disagree and check box changes. */
    public void G(d_2 listener) { setOnPrivacyCheckChangeListener(listener); }

    /** Lets go of the listener and ends the entry animation: the screen is going. */
    public void K() {
        clearCheckChangeListener();
        endAnimation();
    }

    /** Lays the view out again for the current window. */
    public void Q() {
        if (responsiveState != null) updateLayoutForState(responsiveState);
        requestLayout();
    }
}
