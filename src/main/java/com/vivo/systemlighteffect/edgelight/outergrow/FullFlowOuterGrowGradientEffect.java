/*
 * Draws an outer glow as three blurred stroke bands along the view outline on a color-plate
 * outer-grow effect. Each band is a different width and blur and has its own peak alpha. All three
 * stroke the same inner outline path, carry a horizontal white gradient across the view width, and
 * clip out the outer outline before drawing, so only the part outside the outline shows. On
 * layout, the paths and gradients are rebuilt. The fade-in, fade-out and endless color-plate
 * animations work as in FullFlowOuterGrowEffect, but progress drives the paint alphas instead of a
 * shader.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import anim.EffectAnimation;
import node.LightNode;

public class FullFlowOuterGrowGradientEffect extends ColorPlateBasedOuterGrowLightEffect {
    private LightNode.StrokeNode outerBand = null;
    /**
     * The peak alphas are on a 0-255 scale and are scaled by progress in applyAlpha.
     */
    private float outerAlpha = 183f;

    private LightNode.StrokeNode middleBand = null;
    private float middleAlpha = 153f;

    private LightNode.StrokeNode innerBand = null;
    private float innerAlpha = 107f;
    /**
     * The gradient runs from white at 20% alpha to opaque white. The arrays are static and shared
     * by every band and instance.
     */
    private static final int[] gradientColors = new int[]{
            Color.argb(0.2f, 1f, 1f, 1f),
            Color.WHITE
    }; // 渐变色数组
    private static final float[] gradientStops = new float[]{0f, 1f};
    private final Path outerClipPath = new Path(), innerClipPath = new Path();

    private float progress = 0f;

    private boolean fadeInActive, fadeOutActive;

    public FullFlowOuterGrowGradientEffect(Context context) {
        super(context, 301, 1.0f, 200f);
        // 创建外层光带
        outerBand = createGradientBand(3, 9);

        // 创建中间层光带
        middleBand = createGradientBand(13, 18);

        // 创建内层光带
        innerBand = createGradientBand(26, 45);

        // The bands are created first, so the layout listener and applyAlpha always find non-null
        // nodes.
        initColorPlate();
        setOnLayoutListener(this::updateGradients);

        // 渐入
        registerAnimation(1001, new EffectAnimation(
                0, 350, new PathInterpolator(0.33f, 0f, 0.67f, 1f),
                (time, passTime) -> {
                    // This works as in FullFlowOuterGrowEffect: 35ms adds 0.1, capped at 1. Here
                    // the value sets band paint alphas.
                    applyAlpha(progress = Math.min(1, progress + passTime / 350f));
                    onTick(time, passTime);
                }
        ));

        registerAnimation(1002, new EffectAnimation(
                0, 1000,
                (time, passTime) -> {
                    // The fade-out lowers progress by 0.1 for every 100ms. When it completes, the
                    // flags are cleared and stop() is called.
                    applyAlpha(progress = Math.max(0, progress - passTime / 1000f));
                    onTick(time, passTime);
                },
                () -> {
                    fadeOutActive = false;
                    stop();
                    fadeInActive = false;
                }
        ));

        registerAnimation(2000, new EffectAnimation(0, Integer.MAX_VALUE,
                (time, passTime) -> {
                    onTick(time, passTime);
                }));

        registerCallbacks();
    }

    private void registerCallbacks() {
        registerAnimation(1003, new EffectAnimation(0, Integer.MAX_VALUE,
                (time, passTime) -> {
                    onTick(time, passTime);
                }));
        setOnStopListener(()->{
            // Stopping by any route clears the fade-in flag.
            fadeInActive = false;
        });
    }

    private LightNode.StrokeNode createGradientBand(float strokeWidth, float blurRadius) {
        Paint paint = new Paint();
        // A stroke straddles its path, so the width is doubled to keep the given value on each
        // side. For example, 3 becomes 6.
        paint.setStrokeWidth(strokeWidth * 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(1f, 0f, 0f, 0f));
        // The paint starts at alpha 0, so each band stays invisible until the first fade-in tick.
        // Once a shader is attached, the paint's RGB is ignored, but its alpha still scales the
        // output.
        paint.setAlpha(0);

        BlurMaskFilter filter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);

        LightNode.StrokeNode band = new LightNode.StrokeNode(paint);
        // Before each band draws, the area inside outerClipPath is removed from the clip.
        band.setPreDrawCallback(this::clipOutsideBand);
        addNode(band);
        return band;
    }

    private void onTick(float time, int dt) {
        updateColorPlate();
    }

    private void clipOutsideBand(Canvas canvas) {
        canvas.clipOutPath(outerClipPath);
    }

    private void updateGradients() {
        // Both clip paths are refilled in place on each layout. The bands hold references to
        // innerClipPath, so they follow the new outline.
        fillOutlinePath(outerClipPath, 1);
        fillInnerPath(innerClipPath, 1);

        outerBand.setStrokePath(innerClipPath);
        middleBand.setStrokePath(innerClipPath);
        innerBand.setStrokePath(innerClipPath);

        // Each layout creates a new gradient from x=0 to the current width. With CLAMP, anything
        // past the width stays opaque white.
        outerBand.getPaint().setShader(new LinearGradient(
                0f, 0f, width, 0f,
                gradientColors,
                gradientStops,
                Shader.TileMode.CLAMP
        ));

        middleBand.getPaint().setShader(new LinearGradient(
                0f, 0f, width, 0f,
                gradientColors,
                gradientStops,
                Shader.TileMode.CLAMP
        ));

        innerBand.getPaint().setShader(new LinearGradient(
                0f, 0f, width, 0f,
                gradientColors,
                gradientStops,
                Shader.TileMode.CLAMP
        ));

        updateBounds();
    }

    private void applyAlpha(float progress) {
        // The alpha is cast down to an int. For example, progress 0.5 gives 91, 76 and 53.
        outerBand.getPaint().setAlpha((int) (outerAlpha * progress));
        middleBand.getPaint().setAlpha((int) (middleAlpha * progress));
        innerBand.getPaint().setAlpha((int) (innerAlpha * progress));
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer reaches 100px past the bounds on each side, enough room for the widest band's
        // 26px half-stroke and 45px blur.
        canvas.saveLayer(getLeftBound()-100, getTopBound()-100, getRightBound()+100, getBottomBound()+100, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
