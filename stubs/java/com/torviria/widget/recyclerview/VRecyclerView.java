// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
// The vendor list is a RecyclerView; this one hands all its work to androidx's.
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import breakpoint.BreakPointGrid;

public class VRecyclerView extends RecyclerView {
    private BreakPointGrid curGridOp;

    public VRecyclerView(Context context) {
        super(context);
    }

    public VRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A negative style attribute means none. */
    public VRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, Math.max(defStyleAttr, 0));
    }

    /** The break point the list is laid out for, once one was given. */
    public BreakPointGrid getCurGridOp() { return curGridOp; }

    /** Takes the window's break point: a grid layout gets its span count and item spacing from it. */
    public void onBreakPointChange(BreakPointGrid grid) {
        curGridOp = grid;
        if (grid == null) return;
        int span = grid.getIndentConfig() != null ? grid.getIndentConfig().getColumnCount() : 4;
        if (getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(span);
        }
        updateItemDecoration(span, grid.getRule().getGutter());
    }

    /** Lays out the spacing between items of a grid of a span count; a plain list has none of its own. */
    protected void updateItemDecoration(int span, int verticalSpacing) {
    }
}
