/*
 * Draws a soft glow around the outside of a path as three blurred strokes of increasing width, all
 * faded together by one progress value. When the base effect is ready, onAnimationStart builds the
 * inner clip path and the full stroke path, hands the full path to all three strokes and starts
 * the effect. Animation 1001 fades in over 350 with an easing curve, 1002 fades out over 1000 and
 * then stops the effect, and 1003 and 2000 only keep redrawing.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation.AnimationConfig;

import drawable.Drawables;

@Deprecated
public class FullFlowOuterGrowPathEffect extends ColorPlateBasedOuterGrowLightEffect {
    private Drawables.PathDrawable
            innerGlowPaint = null,
            midGlowPaint = null,
            outerGlowPaint = null;
    /**
     * Peak alpha for each layer on the 0 to 255 Paint scale; applyAlpha scales each one by
     * progress.
     */
    private float
            innerAlpha = 183.0f,
            midAlpha = 153.0f,
            outerAlpha = 107.0f;
    private final Path clipPath = new Path(), fullPath = new Path();
    private float progress = 0.0f;
    private boolean
            isRunning,
            isAnimating;

    public FullFlowOuterGrowPathEffect(Context context) {
        super(context, 301, 1.0f, 200);

        innerGlowPaint = createGlowPaint(3f, 9f);
        midGlowPaint = createGlowPaint(13f, 18f);
        outerGlowPaint = createGlowPaint(22f, 45f);

        useDefaultColorPlate();
        setStrokeScale(2.0f);
        setOnReadyAction(this::onAnimationStart);

        putAnimation(1001, new AnimationConfig(
                0, 350, new PathInterpolator(0.33f, 0, 0.67f, 1f), this::onFadeIn));
        putAnimation(1002, new AnimationConfig(0, 1000, this::onFadeOut, this::onFadeEnd));
        putAnimation(2000, new AnimationConfig(0, Integer.MAX_VALUE, this::onHold));

        setupListeners();
    }

    private void setupListeners() {
        putAnimation(1003, new AnimationConfig(0, Integer.MAX_VALUE, this::onHoldTick));
        setOnResetAction(this::clearAnimating);
    }

    private Drawables.PathDrawable createGlowPaint(float strokeWidth, float blurWidth) {
        Paint paint = new Paint();
        // A stroke is centered on its path, so doubling the width leaves strokeWidth on each side,
        // and the outer half is the part that survives clipOutCanvas.
        paint.setStrokeWidth(2f * strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(1f, 0, 0, 0));
        // Every layer starts invisible, overriding the opaque color set just above, and only
        // applyAlpha makes it show.
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(blurWidth, BlurMaskFilter.Blur.NORMAL));
        Drawables.PathDrawable drawable = new Drawables.PathDrawable(paint);
        // Each stroke clips out the inner path before drawing, so the glow appears only outside
        // that path.
        drawable.setPreDrawAction(this::clipOutCanvas);
        addDrawable(drawable);
        return drawable;
    }

    private void onHoldTick(float now, int duration) {
        requestRedraw();
    }

    private void clearAnimating() {
        isAnimating = false;
    }

    private void clipOutCanvas(Canvas canvas) {
        canvas.clipOutPath(clipPath);
    }

    private void onAnimationStart() {
        buildInnerPath(clipPath, 1.0f);
        buildOuterPath(fullPath, 1.0f);

        innerGlowPaint.setPath(fullPath);
        midGlowPaint.setPath(fullPath);
        outerGlowPaint.setPath(fullPath);

        startEffect();
    }

    private void onFadeIn(float now, int duration) {
        // Adds duration over 350, capped at 1; a 35 tick moves progress by 0.1.
        progress = Math.min(1.0f, progress + (duration / 350.0f));
        applyAlpha(progress);
        requestRedraw();
    }

    private void onFadeOut(float now, int duration) {
        progress = Math.max(0.0f, progress - (duration / 1000.0f));
        applyAlpha(progress);
        requestRedraw();
    }

    private void onFadeEnd() {
        isRunning = false;
        stopEffect();
        isAnimating = false;
    }

    private void onHold(float now, int duration) {
        requestRedraw();
    }

    private void applyAlpha(float progress) {
        // The cast truncates: at progress 0.5 the three layers get 91, 76 and 53.
        innerGlowPaint.getPaint().setAlpha((int) (innerAlpha * progress));
        midGlowPaint.getPaint().setAlpha((int) (midAlpha * progress));
        outerGlowPaint.getPaint().setAlpha((int) (outerAlpha * progress));
    }

    @Override
    public void drawLayered(Canvas canvas) {
        // The layer extends 300 past each bound so the blur, which reaches 45 on the outer stroke,
        // is not cut off at the effect's edges.
        canvas.saveLayer(getLeftBound() - 300f, getTopBound() - 300f,
                getRightBound() + 300f, getBottomBound() + 300f,
                null, Canvas.ALL_SAVE_FLAG);
        super.drawLayered(canvas);
        canvas.restore();
    }
}
