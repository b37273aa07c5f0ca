/*
 * Draws a glowing outer light whose strength is a single progress value from 0 to 1, fed into a
 * GlowShader painted across the whole layout. When the base effect reports it is ready,
 * onAnimationEnd starts the effect. Animation 1001 then ramps progress up and 1002 ramps it down,
 * and each step pushes the value to the shader and asks for a redraw. Layout changes resize both
 * the paint drawable and the shader to the full width and height.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import shader.GlowShader;

import animation.AnimationConfig;

import drawable.Drawables;

@Deprecated
public class BubbleAmbientLightEffect extends ColorPlateBasedOuterGrowLightEffect {
    private float outerMargin = 0f;
    private GlowShader glowShader = null;
    private Drawables.PaintDrawable glowPaintDrawable = null;
    private float glowProgress = 0.0f;

    public BubbleAmbientLightEffect(Context context) {
        super(context, 101, 1.0f, 100);
        initShader();

        useDefaultColorPlate();
        setGlowScale(1.4f);
        setGlowWidth(40f);
        setOnReadyAction(this::onAnimationEnd);
        putAnimation(1001, new AnimationConfig(0, Integer.MAX_VALUE, this::increaseProgress));
        putAnimation(1002, new AnimationConfig(0, 500, this::decreaseProgress));
    }

    private void increaseProgress(float now, int duration) {
        // Each tick adds its duration over 500, capped at 1, so ticks summing to 500 reach full
        // glow; a 16 tick adds 0.032. The animation length is Integer.MAX_VALUE, so progress stays
        // pinned at 1 while it runs.
        glowProgress = Math.min(1.0f, glowProgress + (duration / 500.0f));
        glowShader.setProgress(glowProgress);
        requestRedraw();
    }

    private void decreaseProgress(float now, int duration) {
        // Mirrors the ramp-up but is floored at 0; the 500 length of animation 1002 matches the
        // divisor, so a fade that starts at 1 reaches 0 by its end.
        glowProgress = Math.max(0.0f, glowProgress - (duration / 500.0f));
        glowShader.setProgress(glowProgress);
        requestRedraw();
    }

    private void initShader() {
        glowShader = new GlowShader(context);
        glowShader.setProgress(glowProgress);
        glowShader.setColorParams(1f, 0.84f, 0.53f, 0.9f, 0.3f, 0f);
        Paint color = new Paint();
        color.setShader(glowShader);
        glowPaintDrawable = new Drawables.PaintDrawable(color);
        addDrawable(glowPaintDrawable);
    }

    private void onAnimationEnd() {
        startEffect();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.saveLayer(getLeftBound() - outerMargin, getTopBound() - outerMargin,
                getRightBound() + outerMargin, getBottomBound() + outerMargin,
                null, Canvas.ALL_SAVE_FLAG);
        super.drawContent(canvas);
        canvas.restore();
    }

    @Override
    public void onLayoutChanged(int width, int height, int largerHeight, int longerWidth) {
        super.onLayoutChanged(width, height, largerHeight, longerWidth);
        // The null checks cover a layout call that arrives before initShader has assigned the
        // drawable and the shader.
        if (glowPaintDrawable != null) {
            glowPaintDrawable.setSize(width, height);
        }

        if (glowShader != null) {
            glowShader.setSize(width, height);
        }
    }
}
