/*
 * Gives each grid item its spacing insets. getItemOffsets works out where the last row starts from
 * the item count and span count, then passes the work to one of four helpers chosen by layout
 * manager and orientation. Items in the first row take startEdge, items in the last row take
 * endEdge, and the rest take the column and row gaps. With evenSpacing set, the grid helpers get a
 * null layout manager and split the gaps in halves instead of by span index.
 */
package com.torviria.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class VGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private int startEdge;
    private int endEdge;
    private final int columnSpacing;
    private final int rowSpacing;
    private boolean evenSpacing = false;

    /**
     * Uses one gap for both columns and rows; startEdge and endEdge stay 0.
     */
    public VGridSpacingItemDecoration(int spanCount, int spacing,
                                      boolean evenSpacing) {
        this.spanCount = spanCount;
        this.columnSpacing = spacing;
        this.rowSpacing = spacing;
        this.evenSpacing = evenSpacing;
    }

    public VGridSpacingItemDecoration(int spanCount, int edgeSpacingStart, int edgeSpacingEnd, int columnSpacing, int rowSpacing, boolean evenSpacing) {
        this.spanCount = spanCount;
        this.startEdge = edgeSpacingStart;
        this.endEdge = edgeSpacingEnd;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.evenSpacing = evenSpacing;
    }

    /**
     * Here the first spanCount positions take startEdge on the leading side, and the last row
     * takes endEdge on the trailing side, mirrored for right-to-left. Any side left unset keeps
     * the zero that RecyclerView puts in outRect before each call.
     */
    private void setHorizontalGridOffsets(@NonNull Rect outRect, int position, int lastRowStart, boolean isRtl, GridLayoutManager layoutManager) {
        if (layoutManager == null) {
            // In the even-spacing case each side gets half a gap, so two neighbours add up to one
            // full gap.
            outRect.top = rowSpacing / 2;
            outRect.bottom = rowSpacing / 2;
            if (isRtl) {
                outRect.right = position < spanCount ? startEdge : 0;
                outRect.left = position >= lastRowStart ? endEdge : columnSpacing / 2;
            } else {
                outRect.left = position < spanCount ? startEdge : 0;
                outRect.right = position >= lastRowStart ? endEdge : columnSpacing / 2;
            }
        } else {
            // Uses the layout manager's own span index and size, so an item that spans several
            // cells gets a matching share.
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
            if (isRtl) {
                outRect.left = position >= lastRowStart ? endEdge : columnSpacing;
                if (position < spanCount) {
                    outRect.right = startEdge;
                }
            } else {
                outRect.right = position >= lastRowStart ? endEdge : columnSpacing;
                if (position < spanCount) {
                    outRect.left = startEdge;
                }
            }
            // Splits the gap so each cell loses the same height: rowSpacing 12 and 3 spans give
            // top/bottom 0/8, 4/4, 8/0; the outer sides of a column stay 0.
            outRect.top = rowSpacing * spanIndex / spanCount;
            outRect.bottom = rowSpacing - rowSpacing * (spanIndex + spanSize) / spanCount;
        }
    }

    private void setHorizontalStaggeredOffsets(@NonNull Rect outRect, int position, int lastRowStart, boolean isRtl) {
        if (isRtl) {
            outRect.left = position >= lastRowStart ? endEdge : columnSpacing;
            if (position < spanCount) {
                outRect.right = startEdge;
            }
        } else {
            outRect.right = position >= lastRowStart ? endEdge : columnSpacing;
            if (position < spanCount) {
                outRect.left = startEdge;
            }
        }
        outRect.top = rowSpacing / 2;
        outRect.bottom = rowSpacing / 2;
    }

    private void setVerticalGridOffsets(@NonNull Rect outRect, int position, int lastRowStart, boolean isRtl, GridLayoutManager layoutManager) {
        if (layoutManager == null) {
            outRect.left = columnSpacing / 2;
            outRect.right = columnSpacing / 2;
        } else {
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
            // Gives the share of the gap on the far side: with columnSpacing 12 and 3 spans, an
            // item at spanIndex 0 with spanSize 2 gets 0 on its near side and 12 - 8 = 4 on its
            // far side.
            int endSpacing = columnSpacing - columnSpacing * (spanIndex + spanSize) / spanCount;
            if (isRtl) {
                outRect.right = columnSpacing * spanIndex / spanCount;
                outRect.left = endSpacing;
            } else {
                outRect.left = columnSpacing * spanIndex / spanCount;
                outRect.right = endSpacing;
            }
        }
        // Every row but the last gets a full row gap below it, the last row gets endEdge, and the
        // first row also gets startEdge on top.
        outRect.bottom = position >= lastRowStart ? endEdge : rowSpacing;
        if (position < spanCount) {
            outRect.top = startEdge;
        }
    }

    private void setVerticalStaggeredOffsets(@NonNull Rect outRect, int position, int lastRowStart) {
        // Staggered columns have no span index here, so each side gets half the gap.
        outRect.left = columnSpacing / 2;
        outRect.right = columnSpacing / 2;
        outRect.bottom = position >= lastRowStart ? endEdge : rowSpacing;
        if (position < spanCount) {
            outRect.top = startEdge;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int childCount = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean isRtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Computes the start of the last row: 10 items over 3 spans leave a remainder of 1 and
        // give 9, while 9 items give 6. With no items it is -spanCount, so every position counts
        // as the last row, and a spanCount of 0 throws ArithmeticException. Positions are counted
        // as if each item takes one span.
        int remainder = childCount % spanCount;
        int newChildCount = childCount - (remainder != 0 ? remainder : spanCount);
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) manager;
            if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                setVerticalGridOffsets(outRect, position, newChildCount, isRtl, evenSpacing ? null : layoutManager);
            } else {
                setHorizontalGridOffsets(outRect, position, newChildCount, isRtl, evenSpacing ? null : layoutManager);
            }
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
            if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                setVerticalStaggeredOffsets(outRect, position, newChildCount);
            } else {
                setHorizontalStaggeredOffsets(outRect, position, newChildCount, isRtl);
            }
        }
    }
}
