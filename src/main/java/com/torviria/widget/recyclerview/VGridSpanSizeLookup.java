/*
 * Decides each item's span size from breakpoint grids. For a GridAdapter, the rule for the item's
 * position is searched for the grid whose size-class level matches the recycler view's current
 * grid. Other adapters use the current grid's default span, and all values are truncated to int.
 */
package com.torviria.widget.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

import gridrule.GridRule;
import breakpoint.BreakPointGrid;

public class VGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private VRecyclerView recyclerView;

    public VGridSpanSizeLookup(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        // Returned when there is no current grid or no rule grid matches its level.
        int size = 2;
        if (recyclerView.getAdapter() instanceof GridAdapter) {
            GridRule rule = ((GridAdapter) recyclerView.getAdapter()).getGridRule(position);
            BreakPointGrid grid = null;
            if (recyclerView.getCurGridOp() != null && rule.getBreakPointGrids() != null) {
                int level = recyclerView.getCurGridOp().getSizeClass().getLevel();
                // The first matching level wins, e.g. at level 4 a rule grid with item span 3.0
                // gives size 3.
                for (BreakPointGrid pointGrid : rule.getBreakPointGrids()) {
                    if (pointGrid.getSizeClass().getLevel() == level) {
                        grid = pointGrid;
                        break;
                    }
                }
            }
            if (grid == null) {
                return size;
            } else {
                size = (int) grid.getItemSpan().getValue();
            }
        } else {
            BreakPointGrid grid = recyclerView.getCurGridOp();
            if (grid == null) {
                return size;
            } else {
                size = (int) grid.getDefaultSpan().getValue();
            }
        }

        return size;
    }
}
