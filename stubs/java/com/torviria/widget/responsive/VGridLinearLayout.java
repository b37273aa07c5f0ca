// Stand-in for the vendor UI library's grid linear layout (no registry serves it): a LinearLayout
// whose grid container indents the content on large screens.
package com.torviria.widget.responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VGridLinearLayout extends LinearLayout {
    private final GridContainer gridContainer = new GridContainer();

    public VGridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridContainer getGridContainer() {
        return gridContainer;
    }

    /** The grid of the layout: with the indent on, the content keeps a twelfth of the width each side. */
    public class GridContainer {
        private boolean gridIndent;

        /** Drops the indent so the next setGridIndent applies from scratch. */
        public void clearGridIndent() {
            gridIndent = false;
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
        }

        public void setGridIndent(boolean indent) {
            gridIndent = indent;
            int side = indent ? getResources().getDisplayMetrics().widthPixels / 12 : 0;
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
    }
}
