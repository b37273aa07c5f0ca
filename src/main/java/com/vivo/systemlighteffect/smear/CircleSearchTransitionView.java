/*
 * Draws a dark scrim with a rounded clear window and a white outline, and animates that window
 * from the view's full bounds onto resultRect. setCircleResultRect stores the target box,
 * playTransition drives progress from 0 to 1 over half a second, and onDraw rebuilds the window
 * path from progress on every frame.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.PathInterpolator;

/**
 * Shows the result of a circle search: a scrim over the screen whose clear window shrinks from
 * the whole view onto the picked box, with a light edge round the window.
 */
public class CircleSearchTransitionView extends View {
    private static final long DURATION_MS = 500L;

    private final RectF resultRect = new RectF();
    private final RectF window = new RectF();
    private final Path windowPath = new Path();
    private final Paint scrimPaint = new Paint();
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Animation fraction in 0..1. It starts at 0, so before playTransition the window covers the
     * whole view, no scrim shows, and only the outline along the view's border is drawn.
     */
    private float progress;
    private ValueAnimator animator;

    public CircleSearchTransitionView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        scrimPaint.setColor(Color.argb(150, 0, 0, 0));
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(2f * density);
        edgePaint.setColor(Color.WHITE);
    }

    public void setCircleResultRect(RectF rect) {
        resultRect.set(rect);
        invalidate();
    }

    public void playTransition() {
        // Cancel a running transition first so two animators never write progress at once; the new
        // one restarts from 0.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The clear window at the current progress: the whole view at 0, the result box at 1. */
    private RectF clearWindow() {
        // Each edge blends linearly between the view bounds and the result box. With a 1080 px
        // wide view, result right at 700 and progress 0.5, right = 1080 + (700 - 1080) * 0.5 =
        // 890.
        window.set(
                resultRect.left * progress,
                resultRect.top * progress,
                getWidth() + (resultRect.right - getWidth()) * progress,
                getHeight() + (resultRect.bottom - getHeight()) * progress);
        return window;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF clear = clearWindow();
        // The corner radius grows with progress, from square corners at 0 to 16 dp at the end.
        float radius = 16f * getResources().getDisplayMetrics().density * progress;
        windowPath.reset();
        windowPath.addRoundRect(clear, radius, radius, Path.Direction.CW);
        canvas.save();
        // Clipping out the window keeps the scrim outside it; restoring before the outline is
        // drawn lets the stroke lie over the window edge unclipped.
        canvas.clipOutPath(windowPath);
        canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
        canvas.restore();
        canvas.drawPath(windowPath, edgePaint);
    }
}
