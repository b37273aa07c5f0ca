/*
 * Scrolls a RecyclerView smoothly to a target and stops it a set number of pixels away from the
 * usual snap point. calculateDtToFit shifts the distance, and the snap preferences choose which
 * edge to align. onTargetFound turns the resulting dx and dy into one action, timed from their
 * straight-line distance.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.DisplayUtils;

public class LinearSmoothScrollerOffset extends LinearSmoothScroller {
    private int offset;
    private Interpolator interpolator = mDecelerateInterpolator;
    private boolean reverseVertical;

    /** Shifts the final position by {@code offset} pixels. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        int baseOffset = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        // With a base distance of 40 and an offset of 16, this returns 24.
        return baseOffset - offset;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives milliseconds per pixel: at 480 dpi this is about 0.21 ms, so 1000 pixels take
        // roughly 208 ms.
        return 100f / (float) displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // Uses the sign of the target vector's y component; with no vector, or a y of 0, it
        // follows the locale direction.
        if (mTargetVector == null || mTargetVector.y == 0) {
            //没滑动方向，按布局方向取
            return DisplayUtils.isRtlLocale() ? SNAP_TO_END : SNAP_TO_START;
        }
        return mTargetVector.y > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    @Override
    public int getVerticalSnapPreference() {
        if (mTargetVector == null || mTargetVector.x == 0) { //没滑动方向
            return reverseVertical ? SNAP_TO_END : SNAP_TO_START;
        }
        return mTargetVector.x > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // Combines both axes, e.g. dx 30 and dy 40 give a distance of 50.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // The action is only updated for a positive time; otherwise it stays as passed in.
        if (time > 0) {
            if (interpolator != null) {
                action.update(-dx, -dy, time, interpolator);
            }
        }
    }

    protected LinearSmoothScrollerOffset(Context context) {
        super(context);
    }
}
