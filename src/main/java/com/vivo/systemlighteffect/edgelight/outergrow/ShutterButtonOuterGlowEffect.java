/*
 * Draws a round glow for a shutter button from three nodes: a blurred stroke ring, a flow-shader
 * glow drawn along ringPath, and a colour-plate blur node offset by glowPadding. Constructor order
 * matters: ringNode must exist before computeGlowSize reads its stroke width, and glowPadding must
 * be set before initBlurNode uses it. Animations 1006 and 1007 shrink and grow the ring radius
 * while fading alpha. Each keeps its last progress in a one-element array so that only the change
 * since the previous step is applied. A repeating animation 2000 resets the plate and advances the
 * glow shader, while the prepare hook rescales the plate and refreshes the glow colours.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.BaseOuterGrowEffect;
import com.vivo.systemlighteffect.basecolorplate.ColorPlate;

import anim.EffectAnimation;
import node.EffectNodes;
import node.OutlineInfo;
import app.effect.shader.FlowFullRandomShader;
import util.EffectLogger;
import util.ScreenUtils;

public class ShutterButtonOuterGlowEffect extends BaseOuterGrowEffect {

    protected ColorPlate colorPlate;
    protected EffectNodes.BlurNode blurNode;

    private float glowAlpha = 0.8f;
    private float glowSize = 100f;
    private float ringRadius = 67.33f;
    private float ringAlpha = 0.3f;
    private float ringStrokeWidth = 39.6f;
    /**
     * Lower end of the radius span and floor for shrinking. It is not assigned in this class, so
     * it keeps the float default of 0.
     */
    private float minRadius;

    /**
     * Alpha multiplier kept between 0.5 and 1 by the shrink and grow steps.
     */
    private float targetScale = 1.0f;

    private final float ringScale = 5.0f;
    private final float ringMaxAlpha = 0.85f;
    /**
     * Change in targetScale per full unit of animation progress.
     */
    private float alphaFactor = 0.9f;

    /**
     * fadeInColors goes to the glow shader's setHlCP and fadeOutColors to setDifCP.
     */
    private final float[] fadeInColors = new float[]{1, 0.1f, 1, 0.0f};
    private final float[] fadeOutColors = new float[]{1, 0.2f, 1, 0.35f};

    private final Path ringPath = new Path();
    private final PointF ringCenter = new PointF();

    private float viewWidth;
    private float viewHeight;
    private float ringGrowth;
    //模糊
    private float blurRadius;
    private float currentRadius;
    private float scaleRatio;
    /**
     * Half the shorter side of the size passed to updateRingPath; it is the ceiling for growing.
     */
    private float maxRadius;
    /**
     * Margin around the view, used for the plate radius, the blur node offset and the layer bounds
     * in draw.
     */
    private float glowPadding;

    private final EffectNodes.RingNode ringNode;
    private final FlowFullRandomShader glowShader;
    private final EffectNodes.PaintNode glowNode;

    public ShutterButtonOuterGlowEffect(Context context) {
        this(context, 101, 1.0f);
    }

    public ShutterButtonOuterGlowEffect(Context context, int type, float scale) {
        super(context);

        // These inherited fields must be set before the ColorPlate is built from them.
        this.colorPlateType = type;
        this.colorPlateScale = scale;

        // The ring node comes first because computeGlowSize reads its stroke width.
        ringNode = createRingNode(ringAlpha, ringRadius);
        glowShader = new FlowFullRandomShader(context);
        glowNode = createGlowNode();

        colorPlate = new ColorPlate(this.context, colorPlateType, colorPlateScale);
        computeGlowSize();
        initBlurNode();
        setBlurRadius(14.0f);
        setHdr(true, 2.0f);

        PathInterpolator interpolator = new PathInterpolator(0.25f, 0.3f, 0.3f, 1.0f);

        // A one-element array lets the start and step lambdas share the last progress value
        // between calls.
        float[] shrinkState = new float[]{0f};
        addAnimation(1006, new EffectAnimation(0, 200, interpolator,
                () -> resetShrink(shrinkState),
                (progress) -> onShrinkStep(shrinkState, progress),
                null));

        float[] growState = new float[]{0f};
        addAnimation(1007, new EffectAnimation(0, 300, interpolator,
                () -> resetGrow(growState),
                (progress) -> onGrowStep(growState, progress),
                null));
    }

    private void updateRingPath(int width, int height, int left, int top) {
        // The centre uses node-local coordinates; left and top are not used.
        ringCenter.set(width / 2.0f, height / 2.0f);
        // A 200 x 160 size gives a maxRadius of 80.
        maxRadius = Math.min(width, height) / 2.0f;
        ringPath.reset();
        ringPath.addCircle(ringCenter.x, ringCenter.y, maxRadius + (ringGrowth / 2), Path.Direction.CW);
    }

    private void onAnimationStep() {
        this.colorPlate.update(left(), top(), width(), height(), density(), radius());
        // Uses width() the first time; once the value is positive, it is reused on later calls.
        if (scaleRatio <= 0.0f) {
            this.scaleRatio = width();
        }
        applyScale(scaleRatio);
        // The glow outline uses an inner offset of 5 and glowSize (100) as the outer offset.
        OutlineInfo info = buildInfo(5.0f, glowSize, true);
        if (info.getColors() != null) {
            glowNode.setColors(info.getColors());
            glowNode.setOffset(info.getOffset());
            glowNode.setLength(info.getLength());
        }
    }

    private void onFadeStep(float v1, int v2) {
        this.colorPlate.reset();
        this.glowShader.update(v2);
    }

    private static void resetShrink(float[] progressState) {
        progressState[0] = 0.0f;
    }

    private void onShrinkStep(float[] progressState, float v) {
        // Only the change in progress is applied. With maxRadius 80 and minRadius 0, progress 0.3
        // then 0.5 subtracts 24 and then 16, and the result never goes below minRadius.
        currentRadius = Math.max(minRadius, currentRadius - (maxRadius - minRadius) * (v - progressState[0]));
        // Falls by 0.9 per unit of progress from 1.0 and is clamped at 0.5, which it reaches at a
        // progress of about 0.56.
        targetScale = Math.max(0.5f, targetScale - alphaFactor * (v - progressState[0]));
        progressState[0] = v;

        applyRadius(currentRadius);
        applyAlpha(targetScale);
    }

    private static void resetGrow(float[] progressState) {
        progressState[0] = 0.0f;
    }

    private void onGrowStep(float[] progressState, float v) {
        // Mirrors the shrink step: radius capped at maxRadius, and scale back from 0.5 to 1 by a
        // progress of about 0.56.
        currentRadius = Math.min(maxRadius, currentRadius + (maxRadius - minRadius) * (v - progressState[0]));
        targetScale = Math.min(1.0f, targetScale + alphaFactor * (v - progressState[0]));
        progressState[0] = v;

        applyRadius(currentRadius);
        applyAlpha(targetScale);
    }

    private void applyAlpha(float scale) {
        // Ring alpha is 0.3 × scale × 255, so scale 0.5 gives 38. The glow alpha, computed next,
        // is 0.8 × scale, here 0.4.
        ringNode.getPaint().setAlpha((int) (ringAlpha * scale * 255.0f));
        float glowAlpha = scale * this.glowAlpha;
        glowShader.setAlpha(glowAlpha);
    }

    private void applyRadius(float radius) {
        ringNode.setRadius(radius);
    }

    private void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        // The null check lets this run before initBlurNode; in the constructor it runs after, so
        // the node is updated.
        if (this.blurNode != null) {
            this.blurNode.setBlurRadius(this.blurRadius);
        }
    }

    private void applyScale(float scale) {
        EffectLogger.debug("ShutterButtonOuterGlowEffect", "[setScaleRatio] width:" + scale);
        colorPlate.applyScale(scale, 1.0f, density());
    }

    private void computeGlowSize() {
        float maxRingExt = Math.max(ringNode.getPaint().getStrokeWidth(), glowSize);
        // Padding is max(39.6, 100) + 67.33 + 50dp in pixels; at a density of 3 that is 100 +
        // 67.33 + 150 = 317.33.
        glowPadding = maxRingExt + ringRadius + ScreenUtils.dpToPx(context, 50.0f);
    }

    private EffectNodes.RingNode createRingNode(float alpha, float radius) {
        Paint ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setColor(Color.RED);
        ringPaint.setAlpha((int) (255 * alpha));
        // The radius argument sets only the mask blur (67.33 here), not the ring's geometry.
        ringPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));

        EffectNodes.RingNode node = new EffectNodes.RingNode(ringPaint);
        node.setSizeListener(this::updateRingCenter);
        addNode(node);
        return node;
    }

    private EffectNodes.PaintNode createGlowNode() {
        glowShader.setDirection(1);
        glowShader.setAlpha(glowAlpha);
        glowShader.setFlowWidth(glowSize);
        glowShader.setHighlightWaveAmplitude(0.0f);
        glowShader.setHlCP(fadeInColors);
        glowShader.setDiffusionEnable(0.0f);
        glowShader.setDiffusionHeight(17.0F);
        glowShader.setDifCP(fadeOutColors);
        glowShader.startPos = 0.1f;
        glowShader.endPos = 1f;
        glowShader.maxWaveLength = 600;
        glowShader.maxWaveSpan = 600;
        glowShader.minAmplitude = 30;
        glowShader.maxAmplitude = 40;
        glowShader.minDiffusionRange = 0.4f;
        glowShader.maxDiffusionRange = 0.5f;
        glowShader.minHighlightAmplitude = 0;
        glowShader.maxHighlightAmplitude = 0;
        glowShader.minDifRange = 0.5f;
        glowShader.maxDifRange = 0.1f;
        glowShader.setHeightOffset(12F);

        Paint glowPaint = new Paint();
        glowPaint.setShader(glowShader);

        EffectNodes.PaintNode node = new EffectNodes.PaintNode(glowPaint);
        // updateRingPath rebuilds ringPath whenever the size changes, and setPath receives that
        // same Path object.
        node.setSizeListener(this::updateRingPath);
        addNode(node);
        setPath(ringPath);
        return node;
    }

    private void initBlurNode() {
        this.colorPlate.init();
        this.colorPlate.setRadius(glowPadding);
        blurNode = this.colorPlate.createBlurNode();
        // The blur node is shifted by -glowPadding to line up with the layer origin in draw.
        // BlendMode.SRC_IN keeps source pixels only where the destination already has coverage.
        blurNode.setOffset(-this.glowPadding, -this.glowPadding, BlendMode.SRC_IN);
        addNode(blurNode);
        // The prepare hook is registered here, so it depends on initBlurNode being called.
        setOnPrepare(this::onAnimationStep);
        EffectAnimation animation = new EffectAnimation(0, Integer.MAX_VALUE, this::onFadeStep);
        animation.setRepeat(1, -1);
        addAnimation(2000, animation);
    }

    private void updateRingCenter(int width, int height, int left, int top) {
        this.ringNode.setCenter(width / 2.0f, height / 2.0f);
        this.ringNode.setSize(width, height);
    }

    @Override
    public void setHdr(boolean enable, float hdrFactor) {
        super.setHdr(enable, hdrFactor);
        if (blurNode != null) {
            // When HDR is disabled, the blur node gets a neutral factor of 1.0. In the constructor
            // this runs after initBlurNode, so the node exists.
            blurNode.setHdrFactor(enable ? hdrFactor : 1.0f);
            EffectLogger.debug("ShutterButtonOuterGlowEffect", "setHdr:" + hdrFactor);
        } else {
            EffectLogger.warning("ShutterButtonOuterGlowEffect", "setHdr but mBlurNode is null");
        }
    }

    @Override
    public void setSize(int width, int height, int left, int top) {
        super.setSize(width, height, left, top);
        // Stored for the layer bounds in draw.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer spans the view plus glowPadding on each side, matching the blur node's offset.
        canvas.saveLayer(-glowPadding, -glowPadding, viewWidth + glowPadding, viewHeight + glowPadding,
                null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
