/*
 * Adds horizontal offsets to items in a GridLayoutManager grid: the outer left and right spacing
 * for items at a row edge, and half the inner spacing on each side between neighbours. Layout
 * managers of any other kind, a span count of zero or less, or views with no adapter position get
 * no offsets at all.
 */
package com.vivo.website.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSideAndInnerSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int leftSpacing;
    private final int rightSpacing;
    private final int innerSpacing;

    public GridSideAndInnerSpacingDecoration(int leftSpacing, int rightSpacing, int innerSpacing) {
        // Negative spacings are clamped to 0, so offsets are never negative.
        this.leftSpacing = Math.max(leftSpacing, 0);
        this.rightSpacing = Math.max(rightSpacing, 0);
        this.innerSpacing = Math.max(innerSpacing, 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // no offsets unless laid out by a grid with a valid span count
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int spanCount = gridLayoutManager.getSpanCount();
        if (spanCount <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // no offsets for views without an adapter position
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        // The span index and span size come from the grid's own lookup, so items that span several
        // columns are placed by where they really start and end.
        int spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, spanCount);
        int spanSize = spanSizeLookup.getSpanSize(adapterPosition);
        // Each inner side gets half the inner spacing, using integer division; an odd value such
        // as 11 gives 5 per side, so 10 in total between neighbours.
        int currentStart = innerSpacing / 2;
        int currentEnd = innerSpacing / 2;
        boolean isStart = spanIndex == 0;
        boolean isEnd = spanIndex + spanSize == spanCount;

        // An item that fills the whole row counts as both start and end. Example with 3 spans,
        // inner 10 and sides 16: the first column gets 16 and 5, the middle column 5 and 5, the
        // last column 5 and 16.
        if (spanSize >= spanCount) {
            currentStart = leftSpacing;
            currentEnd = rightSpacing;
        } else if (isStart) {
            currentStart = leftSpacing;
        } else if (isEnd) {
            currentEnd = rightSpacing;
        }

        outRect.set(currentStart, 0, currentEnd, 0);
    }
}
