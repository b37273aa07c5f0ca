/*
 * Draws a flowing outer glow along the view outline on a color-plate outer-grow effect, passing
 * type 301, 1.0 and 200 to the base. The constructor runs the onBeforeInit hook, builds the shaded
 * path node, sets up the color plate, and then registers the animations. A progress value from 0
 * to 1 sets the shader alpha: 1001 raises it over 350ms, and 1002 lowers it over 1000ms and then
 * stops the effect. The endless animations 2000 and 1003 only refresh the color plate on each
 * tick.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import androidx.annotation.FloatRange;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import anim.EffectAnimation;
import node.LightNode;
import node.ShapeInfo;
import app.effect.shader.FlowFullEffect;

public class FullFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect implements BaseLightEffect.OnLayoutListener {
    protected float innerWidth = 2f;
    /**
     * growDistance sets how far the shape extends outward. It also sets how far draw extends its
     * layer past the bounds.
     */
    protected float growDistance = 50f;

    private FlowFullEffect gradientShader = null; // 渐变着色器效果

    protected LightNode.PathNode glowNode = null;

    /**
     * This is on a 0-255 scale, so the shader gets maxAlpha*progress/255.
     */
    protected float maxAlpha = 100f;
    protected float progress = 0f;

    private boolean fadeActive, holdActive;

    public FullFlowOuterGrowEffect(Context context) {
        super(context, 301, 1.0f, 200f);
        // Overrides run inside this constructor, before a subclass's own field initializers. That
        // means they can only safely set fields declared here.
        onBeforeInit();
        initPaint();
        initColorPlate();
        setOnLayoutListener(this);

        // 渐入
        registerAnimation(1001, new EffectAnimation(
                0, 350, new PathInterpolator(0.33f, 0f, 0.67f, 1f),
                (time, passTime) -> {
                    // For example, a 35ms tick adds 0.1 to progress, which is capped at 1.
                    setProgress(progress = Math.min(1, progress + passTime / 350f));
                    onTick(time, passTime);
                }
        ));

        registerAnimation(1002, new EffectAnimation(
                0, 1000,
                (time, passTime) -> {
                    // Reaching 0 from 1 takes 1000ms of ticks. A 100ms tick subtracts 0.1.
                    setProgress(progress = Math.max(0, progress - passTime / 1000f));
                    onTick(time, passTime);
                },
                () -> {
                    // When the fade-out completes, the flags are cleared and the effect is
                    // stopped.
                    fadeActive = false;
                    stop();
                    holdActive = false;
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
        // The stop listener clears holdActive whenever the effect stops.
        setOnStopListener(()->{
            holdActive = false;
        });
    }


    private void onTick(float time, int dt) {
        updateColorPlate();
    }

    protected void onBeforeInit() {
    }

    protected void initPaint() {
        gradientShader = new FlowFullEffect(context);
        Paint paint = new Paint();
        paint.setShader(gradientShader);
        glowNode = new LightNode.PathNode(paint);
        // setProgress uses gradientShader without a null check, so it is called only after the
        // shader is created.
        setProgress(progress);
        addNode(glowNode);
    }

    public void setProgress(@FloatRange(from = 0, to = 1f) float progress) {
        this.progress = progress;
        // With maxAlpha 100, full progress gives an alpha of about 0.39.
        gradientShader.setAlpha(maxAlpha * this.progress / 255f);
    }

    public void setGrowDistance(float growDistance) {
        this.growDistance = growDistance;
    }

    public void setInnerWidth(float innerWidth) {
        this.innerWidth = innerWidth;
    }

    @Override
    public void onLayout() {
        ShapeInfo builder = buildShape(innerWidth, growDistance, true);
        // A null path leaves the node's previous paths in place, but the bounds are still updated.
        if (builder.getPath() != null) {
            glowNode.setPath(builder.getPath());
            glowNode.setInnerPath(builder.getInnerPath());
            glowNode.setOuterPath(builder.getOuterPath());
        }

        updateBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer grows by growDistance on each side: 50 by default, and 162 in the
        // expanded-image subclass.
        canvas.saveLayer(
                getLeftBound() - growDistance,
                getTopBound() - growDistance,
                getRightBound() + growDistance,
                getBottomBound() + growDistance,
                null,
                Canvas.ALL_SAVE_FLAG
        );
        super.draw(canvas);
        canvas.restore();
    }
}
