/*
 * Extends VRecyclerView with grid spacing and column counts driven by breakpoints. Spacing set
 * through setColumnSpacingType, applySpacingType or setEdgeSpacing is only stored;
 * updateItemDecoration reads it when it rebuilds the single VGridSpacingItemDecoration. After the
 * parent's handling, onBreakPointChange resets the span count of a horizontal GridLayoutManager
 * from the array given to setHorizontalColumn.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torviria.core.utils.DimenUtils;
import com.torviria.core.utils.LogUtils;

import responsive.ResponsiveView;

import breakpoint.BreakPointGrid;

import breakpoint.BreakPointListener;

public class VGridRecyclerView extends VRecyclerView implements ResponsiveView, BreakPointListener {

    /**
     * Outer spacing at the start and end of the list, in dp; updateItemDecoration converts it to
     * pixels.
     */
    public int spacingStart = 0;
    public int spacingEnd = 0;
    /**
     * Both at -1 means no gap has been chosen, so updateItemDecoration takes the gaps from its
     * verticalCardSpacing argument.
     */
    private int edgeStart = -1;
    private int edgeEnd = -1;
    private int spanCount = 1;
    private boolean evenSpacing = false;
    private int[] horizontalColumns = new int[3];

    public VGridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VGridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateItemDecoration(int span, int verticalCardSpacing) {
        // Removes index 0 until none remain, so only one spacing decoration stays attached.
        int decorationCount = getItemDecorationCount();
        while (decorationCount > 0) {
            removeItemDecorationAt(0);
            decorationCount = getItemDecorationCount();
        }
        if (edgeStart == -1 && edgeEnd == -1) {
            // Here verticalCardSpacing serves, unconverted, as both column and row gap. In the
            // other branch edgeStart and edgeEnd, converted from dp, become the column and row
            // gaps, e.g. after setColumnSpacingType(2) both gaps are 12 dp.
            addItemDecoration(new VGridSpacingItemDecoration(span, DimenUtils.dpToPx(getContext(), spacingStart), DimenUtils.dpToPx(getContext(), spacingEnd), verticalCardSpacing, verticalCardSpacing, evenSpacing));
        } else {
            addItemDecoration(new VGridSpacingItemDecoration(span, DimenUtils.dpToPx(getContext(), spacingStart), DimenUtils.dpToPx(getContext(), spacingEnd), DimenUtils.dpToPx(getContext(), edgeStart), DimenUtils.dpToPx(getContext(), edgeEnd), evenSpacing));
        }
    }

    /**
     * Types 1, 2 and 3 set both gaps to 8, 12 or 16 dp, and any other value keeps the previous
     * gaps; verticalBigSpacing is stored as evenSpacing.
     */
    public void applySpacingType(int columnSpacingType, boolean verticalBigSpacing) {
        switch (columnSpacingType) {
            case 1:
                setEdgeSpacing(8, 8, verticalBigSpacing);
                break;
            case 2:
                setEdgeSpacing(12, 12, verticalBigSpacing);
                break;
            case 3:
                setEdgeSpacing(16, 16, verticalBigSpacing);
                break;
            default:
                break;
        }
    }

    /**
     * 设置的间距方式
     *
     * @param columnSpacingType 1、2、3 分别对应 8、12、16
     */
    public void setColumnSpacingType(int columnSpacingType) {
        applySpacingType(columnSpacingType, false);
    }


    @Override
    public void onBreakPointChange(BreakPointGrid grid) {
        super.onBreakPointChange(grid);
        if (getLayoutManager() instanceof GridLayoutManager && ((GridLayoutManager) getLayoutManager()).getOrientation() == GridLayoutManager.HORIZONTAL) {
            LogUtils.log("VGridRecyclerView", "onBreakPointChange: level:" + grid.getSizeClass().getLevel());
            int level = grid.getSizeClass().getLevel();
            switch (level) {
                case 2:
                    spanCount = horizontalColumns[0];
                    break;
                case 4:
                    spanCount = horizontalColumns[1];
                    break;
                case 8:
                    spanCount = horizontalColumns[2];
                    break;
            }
            // Levels other than 2, 4 and 8 keep the last span count, and a 0 entry is skipped, so
            // the initial array of three zeros changes nothing.
            if (spanCount > 0) {
                ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount);
            }
        }
    }

    public void setHorizontalColumn(int[] horizontalColumns) {
        // The array is kept by reference; indices 0 to 2 are read for levels 2, 4 and 8.
        this.horizontalColumns = horizontalColumns;
    }

    public void setStaggeredGridPadding(int margin) {
        int marginDP = DimenUtils.dpToPx(getContext(), margin);
        // Gives negative padding of half the margin on both sides, e.g. a 48-pixel margin gives
        // -24 left and right.
        int padding = -marginDP / 2;
        setPadding(padding, 0, padding, 0);
    }

    public void setEdgeSpacing(int spacingStart, int spacingEnd, boolean evenSpacing) {
        this.edgeStart = spacingStart;
        this.edgeEnd = spacingEnd;
        this.evenSpacing = evenSpacing;
    }
}
