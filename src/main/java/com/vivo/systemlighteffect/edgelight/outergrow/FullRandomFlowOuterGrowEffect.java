/*
 * Draws a full-loop flowing outer glow from two shader-backed paint nodes: a shadow base that
 * drawContent paints directly, and a randomised flow layer added to the node list. The constructor
 * picks the inner offset from config and fold state, sets up both shaders and registers
 * onColorUpdate as the prepare step. onColorUpdate copies outline colours, offset and length from
 * buildInfo into both nodes. Animation 1001 fades the flow in and keeps it moving, while 1002
 * fades it out; both change the shared progress that drives the flow shader's alpha.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import anim.EffectAnimation;
import node.EffectNodes;
import node.OutlineInfo;
import app.effect.shader.FlowFullRandomShader;
import app.effect.shader.FlowFullShadowShader;
import util.EffectConfig;
import util.EffectLogger;
import util.ScreenUtils;
import util.TraceUtils;

/**
 * 随机满环流动外发光效果
 */
public class FullRandomFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {


    /**
     * Either 5 or 20, fixed at construction; it is the inner offset passed to buildInfo.
     */
    private final float innerOffset;
    /**
     * Outer offset for buildInfo, the flow shader's width and the layer padding in drawContent, so
     * these three stay equal.
     */
    private float outerOffset = 200f;

    private FlowFullRandomShader flowShader = null;
    private EffectNodes.PaintNode flowNode = null;

    private FlowFullShadowShader baseShader = null;
    private EffectNodes.PaintNode baseNode = null;

    /**
     * Sent to the flow shader as highlight control points (setHlCP), while flowColors goes to
     * setDifCP; the base shader uses neither.
     */
    private final float[] baseColors = new float[]{
            1,
            0.1f,
            1,
            0.2f
    };

    private final float[] flowColors = new float[]{
            1,
            0.0f,
            1,
            0.24f
    };

    private app.spring.AnimatorSpec enterInterpolator =
            new app.spring.AnimatorSpec(0f, 1f, 0.3f, 1.0f, 1);
    private app.spring.AnimatorSpec exitInterpolator =
            new app.spring.AnimatorSpec(0f, 1f, 1.0f, 1.0f, 1);

    private float maxStrokeWidth = 24f;

    //动画进度
    private float progress = 0f;

    public FullRandomFlowOuterGrowEffect(Context context) {
        super(context, 101, 1.0f, 200f);

        // The smaller offset applies only when the config is enabled and the device is not folded.
        // Enabled and unfolded gives 5; any other combination gives 20.
        boolean isLessInnerOffset = EffectConfig.get().isEnabled() && !ScreenUtils.isFolded(context);
        innerOffset = isLessInnerOffset ? 5.0f : 20.0f;
        EffectLogger.info("FullRandomFlowOuterGrowEffect", "FullRandomFlowOuterGrowEffect: isLessInnerOffset = " + isLessInnerOffset + "; mInnerOffset = " + innerOffset);

        initBaseShader();
        initFlowShader();

        refresh();
        // Glow width is set after refresh, once both nodes exist.
        setGlowWidth(40f);

        setOnPrepare(this::onColorUpdate);
        // The enter animation has no practical end; resetProgress zeroes progress at its start and
        // the finish callback does nothing. Alpha reaches 1 after steps summing to 500, and the
        // flow keeps updating after that.
        addAnimation(1001, new EffectAnimation(0, Integer.MAX_VALUE, this::resetProgress, this::onEnterStep, FullRandomFlowOuterGrowEffect::onNoOp));
        addAnimation(1002, new EffectAnimation(0, 500, this::onExitStep));
    }

    private void onColorUpdate() {
        OutlineInfo info = buildInfo(innerOffset, outerOffset, true);
        // When buildInfo yields no colours, both nodes keep their previous values, but
        // refreshNodes still runs.
        if (info.getColors() != null) {
            flowNode.setColors(info.getColors());
            flowNode.setOffset(info.getOffset());
            flowNode.setLength(info.getLength());
            baseNode.setColors(info.getColors());
            baseNode.setOffset(info.getOffset());
            baseNode.setLength(info.getLength());
        }
        refreshNodes();
    }

    private void resetProgress() {
        progress = 0f;
    }

    private void onEnterStep(float v1, int v2) {
        // The divisor 500 is independent of the animation's duration: steps summing to 250 give an
        // alpha of 0.5.
        progress += v2 / 500.0f;
        progress = Math.min(1f, progress);
        flowShader.setAlpha(progress);
        // The shader keeps advancing even after alpha has been clamped at 1, so the flow stays
        // animated.
        flowShader.update(v2);
        invalidate();
    }

    private static void onNoOp() {
    }

    private void onExitStep(float v1, int v2) {
        // Exit does not call flowShader.update, so the pattern holds still while it fades over
        // steps summing to 500.
        progress -= v2 / 500.0f;
        progress = Math.max(0f, progress);
        flowShader.setAlpha(progress);
        invalidate();
    }

    private void initFlowShader() {
        flowShader = new FlowFullRandomShader(context);
        flowShader.setAlpha(progress);
        flowShader.setFlowWidth(outerOffset);
        flowShader.setHighlightWaveAmplitude(20.0f);
        flowShader.setHlCP(baseColors);
        flowShader.setDiffusionEnable(1.0f);
        flowShader.setDiffusionHeight(36.0F);
        flowShader.setDifCP(flowColors);
        Paint flowPaint = new Paint();
        flowPaint.setShader(flowShader);
        flowNode = new EffectNodes.PaintNode(flowPaint);
        addNode(flowNode);
    }

    private void initBaseShader() {
        baseShader = new FlowFullShadowShader(context);
        baseShader.setShadowSize(0.1f);
        baseShader.setShadowIntensity(0.3f);
        Paint basePaint = new Paint();
        basePaint.setShader(baseShader);
        // The base node is not passed to addNode; drawContent draws it by hand beneath the flow
        // layer.
        baseNode = new EffectNodes.PaintNode(basePaint);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        TraceUtils.beginPaint(baseNode.getDrawPaint());
        baseNode.draw(canvas);
        TraceUtils.endPaint();

        // The layer is padded by outerOffset (200) on each side, matching the flow width, so the
        // flow is not cut at the bounds.
        canvas.saveLayer(left() - outerOffset, top() - outerOffset, right() + outerOffset, bottom() + outerOffset,
                null, Canvas.ALL_SAVE_FLAG);
        super.drawContent(canvas);
        canvas.restore();
    }
}
