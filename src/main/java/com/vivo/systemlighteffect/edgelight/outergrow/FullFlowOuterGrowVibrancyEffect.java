/*
 * Draws a blurred, vibrancy-capable black stroke along the effect outline, with the outline's
 * interior clipped away so only the outer glow shows. On prepare, onFlowStart builds the clip and
 * stroke paths and hands the stroke path to the single node. Animation 1001 raises the shared
 * progress to fade the stroke in, and 1002 lowers it to fade out; both go through setStrokeAlpha.
 * Each draw wraps the inherited drawing in a layer padded 100 units on every side, and in debug
 * mode first rereads stroke width and blur radius from system properties.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemProperties;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.DiffusionOuterGrowLightEffect;

import anim.EffectAnimation;
import node.EffectNodes;
import util.HdrUtils;
import util.ReflectUtils;
import shape.VibrancySupport;
import shape.VibrancyUtils;

public class FullFlowOuterGrowVibrancyEffect extends DiffusionOuterGrowLightEffect {

    /**
     * The only stroke node. It is created in the constructor, and every alpha and stroke change
     * goes through it.
     */
    private EffectNodes.PathNode blurNode = null;
    private boolean isHidden;
    /**
     * Upper bound of the paint alpha; setStrokeAlpha maps progress 0..1 onto 0..255, so a progress
     * of 0.5 gives 127.
     */
    private float maxAlpha = 255;
    /**
     * Outline cut out of the canvas by clipOutline, so the inner half of the stroke and its blur
     * never paint inside the shape.
     */
    private final Path clipPath = new Path();
    private final Path strokePath = new Path();
    private boolean isAnimating;

    //动画进度
    private float progress = 0f;

    public FullFlowOuterGrowVibrancyEffect(Context context) {
        super(context, 301, 1.0f, 200f);

        // Width 10.6 and blur 22.8 match the defaults of the debug properties read in draw, so an
        // unset property reproduces this stroke.
        blurNode = createStrokeNode(10.6f, 22.8f);

        setOnPrepare(this::onFlowStart);
        // Fade-in lasts 350 with a cubic ease; onEnterStep divides by the same 350, so steps
        // summing to 350 bring progress to 1.
        addAnimation(1001, new EffectAnimation(0, 350, new PathInterpolator(0.33f, 0f, 0.67f, 1f), this::onEnterStep));
        // Fade-out lasts 1000; when it finishes, onFadeFinished clears the hidden flag and resets
        // the effect.
        addAnimation(1002, new EffectAnimation(0, 1000, this::onExitStep, this::onFadeFinished));
        setOnFinish(this::onHideFinished);
    }

    private void onHideFinished() {
        isAnimating = false;
    }

    private void onFadeFinished() {
        isHidden = false;
        reset();
        isAnimating = false;
    }

    private void setStrokeAlpha(float alpha) {
        // The cast truncates: a progress of 1 gives 255, and 0.3 gives 76.
        blurNode.getPaint().setAlpha((int) (alpha * maxAlpha));
    }



    private void applyStroke(View view, float width, float blurRadius) {
        // Paint centres a stroke on its path, so doubling the width puts `width` on each side; the
        // clip then leaves only the outer side visible.
        blurNode.getPaint().setStrokeWidth(width * 2);
        BlurMaskFilter blur = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        blurNode.getPaint().setMaskFilter(blur);
        if (view != null) {
            // The vibrancy offset covers stroke plus blur: 10.6 + 22.8 = 33.4, truncated to 33.
            // The debug call in draw passes a null view, so it updates only the paint.
            VibrancyUtils.setVibrancyOffsetSymmetric(view, (int) (width + blurRadius), 4);
        }
    }

    private EffectNodes.PathNode createStrokeNode(float width, float blurRadius) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2 * width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(1f, 0f, 0f, 0f));
        // The colour is opaque black but the alpha is then zeroed, so the stroke stays invisible
        // until the enter animation raises it.
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdr(paint, true, 1.02f);

        if (VibrancySupport.isVibrancyEffectSupported()) {
            ReflectUtils.invokeMethod(paint, "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{true});
        }

        EffectNodes.PathNode node = new EffectNodes.PathNode(paint);
        // Registers clipOutline as the node's draw listener, so the clip to clipPath applies on
        // the canvas this node draws with.
        node.setDrawListener(this::clipOutline);
        addNode(node);
        return node;
    }

    private void clipOutline(final Canvas canvas) {
        // The clip is undone by canvas.restore in draw, because it is applied inside the saved
        // layer.
        canvas.clipOutPath(clipPath);
    }

    private void onFlowStart() {
        // Both paths are built at scale 1.0 before the stroke path is set on the node, so the node
        // and the clip describe the same outline.
        buildOutlinePath(clipPath, 1.0f);
        buildStrokePath(strokePath, 1.0f);
        blurNode.setPath(strokePath);
        refresh();
    }

    private void onEnterStep(float v1, int v2) {
        progress += v2 / 350.0f;
        progress = Math.min(1.0f, progress);
        setStrokeAlpha(progress);
    }

    private void onExitStep(float v1, int v2) {
        // Fade-out runs from the current progress, so starting at 0.4 it reaches 0 once the steps
        // sum to 400 rather than 1000.
        progress -= v2 / 1000.0f;
        progress = Math.max(0.0f, progress);
        setStrokeAlpha(progress);
    }

    @Override
    public void draw(Canvas canvas) {
        // A 100-unit margin holds the 10.6 half-width plus 22.8 blur that spill outside the
        // outline bounds.
        canvas.saveLayer(left() - 100f, top() - 100f, right() + 100f, bottom() + 100f,
                null, Canvas.ALL_SAVE_FLAG);

        if (VibrancySupport.isDebugEnabled()) {
            // Property defaults equal the constructor values, so enabling debug without setting
            // the properties changes nothing visible.
            float width = Float.parseFloat(SystemProperties.get("persist.debug.systemeffect.outergrow.strokewidth", "10.6"));
            float blurRadius = Float.parseFloat(SystemProperties.get("persist.debug.systemeffect.outergrow.blurradius", "22.8"));
            applyStroke(null, width, blurRadius);
        }
        super.draw(canvas);
        canvas.restore();
    }
}
