/*
 * Draws a travelling trail along the outline with two shader nodes: a gradient trail and a white
 * highlight on top, sharing length, position and alpha. The prepare hook takes the outline from
 * buildInfo and sets the visible trail fraction to maxLength divided by the path length. Four
 * animations share enterProgress: 1001 and 1002 only fade in and out, while 2001 and 2002 fade the
 * same way and also advance dashOffset so the trail moves. draw paints nothing while hidden or
 * fully faded; otherwise it paints inside a layer padded by trailRadius.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import anim.EffectAnimation;
import node.EffectNodes;
import node.OutlineInfo;
import app.effect.shader.FlowTrial2Shader;
import app.effect.shader.FlowTrialHighlightShader;
import util.HdrUtils;
import util.ScreenUtils;

/**
 * 轨迹流光
 */
public class TrailFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {

    /**
     * Visible trail length in path units; the shaders get maxLength / pathLength as a fraction.
     */
    private float maxLength = 1200f;
    private float pathLength = 2000f;
    /**
     * Position advance per 1000 step units: steps summing to 1000 move the trail by 0.2.
     */
    private float speedFactor = 0.2f;
    /**
     * Outer offset passed to buildInfo, and also the layer padding in draw.
     */
    private float trailRadius = 47f;
    /**
     * startAlpha is sent to the highlight shader as its width ratio and endAlpha as its highlight
     * alpha.
     */
    private float startAlpha = 0.7f;
    private float endAlpha = 1f;
    private float enterWidth = 2f;
    private float exitWidth = 2f;
    /**
     * Passed as the HDR factor to the stroke paint and the highlight shader.
     */
    private float baseStrokeWidth = 1.4f;

    private FlowTrial2Shader trailShader = null;
    private EffectNodes.PaintNode trailNode = null;

    private FlowTrialHighlightShader dashShader = null;
    private EffectNodes.PaintNode dashNode = null;

    private Paint strokePaint;

    //动画进度
    private float enterProgress = 0f;
    private float dashOffset = 0f;

    /**
     * These three arrays feed both shaders' vertical-indent, vertical and horizontal control
     * points.
     */
    private final float[] gradientColors = new float[]{1, 0, 1, 1};
    private final float[] exitColors = new float[]{1, 0, 1, 0};
    private final float[] dashColors = new float[]{1, 0.52f, 1, 1};
    private float dashWidth = 2f;

    public TrailFlowOuterGrowEffect(Context context) {
        super(context, 301, 1.0f, 200f);
        initTrailShader();
        refresh();
        setInnerWidth(dashWidth);
        setGlowWidth(20f);
        // initDashShader must run before applyStrokeWidth, because it creates strokePaint and
        // dashShader.
        initDashShader();
        applyStrokeWidth(baseStrokeWidth);

        setOnPrepare(this::onFlowUpdate);
        addAnimation(1001, new EffectAnimation(0, Integer.MAX_VALUE, this::onEnterStep));
        addAnimation(1002, new EffectAnimation(0, 500, this::onExitStep));

        addAnimation(2001, new EffectAnimation(0, Integer.MAX_VALUE, this::onEnterFlowStep));
        addAnimation(2002, new EffectAnimation(0, 500, this::onExitFlowStep));
    }

    private void onFlowUpdate() {
        OutlineInfo info = buildInfo(1f, trailRadius, true);
        pathLength = info.getPathLength();
        // The pathLength > 0 check avoids dividing by zero. When the guard fails, both nodes keep
        // their old values, but pathLength still takes the new one.
        if (info.getColors() != null && pathLength > 0) {
            trailNode.setColors(info.getColors());
            trailNode.setOffset(info.getOffset());
            trailNode.setLength(info.getLength());

            float length;
            if (ScreenUtils.isTablet()) {
                // Tablets cap the fraction at 0.9: a path of 1000 gives 1.2, capped to 0.9, while
                // other devices pass 1.2 unchanged. A path of 4000 gives 0.3 on both.
                length = Math.min(0.9f, maxLength / pathLength);
            } else {
                length = (maxLength / pathLength);
            }

            trailShader.setLength(length);

            dashNode.setColors(info.getColors());
            dashNode.setOffset(info.getOffset());
            dashNode.setLength(info.getLength());

            dashShader.setLength(length);
        }
        refreshNodes();
    }

    private void onEnterStep(float v1, int v2) {
        // Alpha reaches 1 after steps summing to 500, whatever the animation's duration.
        enterProgress += v2 / 500.0f;
        enterProgress = Math.min(1f, enterProgress);
        trailShader.setAlpha(enterProgress);
        dashShader.setAlpha(enterProgress);
        invalidate();
    }

    private void onExitStep(float v1, int v2) {
        enterProgress -= v2 / 500.0f;
        enterProgress = Math.max(0f, enterProgress);
        trailShader.setAlpha(enterProgress);
        dashShader.setAlpha(enterProgress);
        invalidate();
    }

    private void onEnterFlowStep(float v1, int v2) {
        enterProgress += v2 / 500.0f;
        enterProgress = Math.min(1f, enterProgress);
        trailShader.setAlpha(enterProgress);
        dashShader.setAlpha(enterProgress);
        // dashOffset keeps growing and never wraps; a step of 16 adds 0.0032.
        dashOffset += v2 / 1000f * speedFactor;
        trailShader.setPosition(dashOffset);
        dashShader.setPosition(dashOffset);
        invalidate();
    }

    private void onExitFlowStep(float v1, int v2) {
        enterProgress -= v2 / 500.0f;
        enterProgress = Math.max(0f, enterProgress);
        trailShader.setAlpha(enterProgress);
        dashShader.setAlpha(enterProgress);
        // The exit flow keeps moving the trail while it fades, unlike the plain exit step.
        dashOffset += v2 / 1000f * speedFactor;
        trailShader.setPosition(dashOffset);
        dashShader.setPosition(dashOffset);
        invalidate();
    }

    private void applyStrokeWidth(float width) {
        // The factor 1.4 applies to both the stroke paint and the highlight shader.
        HdrUtils.setPaintHdr(strokePaint, true, width);
        HdrUtils.setShaderHdr(dashShader, true, width);
    }

    private void initTrailShader() {
        trailShader = new FlowTrial2Shader(context);
        trailShader.setAlpha(enterProgress);
        trailShader.setPosition(dashOffset);
        trailShader.setVerticalIndentControlPoints(gradientColors);
        trailShader.setVerticalControlPoints(exitColors);
        trailShader.setHorizontalControlPoints(dashColors);
        Paint trailPaint = new Paint();
        trailPaint.setShader(trailShader);
        trailNode = new EffectNodes.PaintNode(trailPaint);
        addNode(trailNode);
    }

    private void initDashShader() {
        dashShader = new FlowTrialHighlightShader(context);
        dashShader.setAlpha(enterProgress);
        dashShader.setColor(Color.WHITE);
        dashShader.setPosition(dashOffset);
        dashShader.setVerticalIndentControlPoints(gradientColors);
        dashShader.setVerticalControlPoints(exitColors);
        dashShader.setHorizontalControlPoints(dashColors);
        dashShader.setHighlightWidthRatio(startAlpha);
        dashShader.setHighlightAlpha(endAlpha);

        strokePaint = new Paint();
        strokePaint.setShader(dashShader);
        dashNode = new EffectNodes.PaintNode(strokePaint);
        addNode(dashNode);
    }

    @Override
    public void draw(Canvas canvas) {
        // Skipping at zero progress avoids allocating the layer while the trail is invisible.
        if (!isVisible() || enterProgress <= 0f) {
            return;
        }
        canvas.saveLayer(left() - trailRadius, top() - trailRadius, right() + trailRadius, bottom() + trailRadius,
                null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
