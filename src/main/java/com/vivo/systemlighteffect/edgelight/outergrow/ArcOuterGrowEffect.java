/*
 * Draws an outer glow as an arc mask on a color-plate outer-grow effect, passing type 201, 1.0 and
 * 200 to the base. One rect node, shaded by ArcMaskEffect, overhangs the view by 100px on each
 * side. On layout, that node is resized, the arc is recentered and the bounds are updated. The
 * endless animation 2000 refreshes the color plate on each tick, and draw wraps the base drawing
 * in a layer 100px wider than the bounds on every side.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import anim.EffectAnimation;
import node.LightNode;
import app.effect.shader.ArcMaskEffect;

public class ArcOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect implements BaseLightEffect.OnLayoutListener {
    /**
     * The alpha the arc shader gets at full strength, multiplied by the amount passed to
     * applyAlpha.
     */
    protected float alphaScale = 0.3f;


    private ArcMaskEffect arcShader;

    protected LightNode.ShaderRectNode arcNode;

    private final float initialScale = 1.0f;
    /**
     * The arc runs from 136 degrees over a 340-degree sweep with a width of 30. arcOffset is not
     * read in this class.
     */
    private int arcStartAngle = 136;
    private int arcSweep = 340;
    private int arcWidth = 30;
    private int arcOffset = 0;

    public ArcOuterGrowEffect(Context context) {
        super(context, 201, 1.0f, 200f);
        initShader();
        initColorPlate();
        setOnLayoutListener(this);
        registerAnimation(2000, new EffectAnimation(0, Integer.MAX_VALUE,
                (time, passTime) -> {
                    onProgressUpdate(time, passTime);
                }));
    }

    private void onProgressUpdate(float time, int dt) {
        updateColorPlate();
    }


    @Override
    public void onLayout() {
        // The node overhangs by 100px on each side. For example, a 300x500 view gives a 500x700
        // node centered at (250, 350), which is the view's center in node coordinates.
        arcNode.setPosition(-100, -100);
        arcNode.setSize(width + 200, height + 200);
        arcShader.setCenter((width + 200) / 2f, (height + 200) / 2f);
        // The radius comes from getViewWidth rather than the width field. A 300px-wide view gives
        // 150.
        arcShader.setRadius(getViewWidth() / 2f);
        updateBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        // The 100px margin matches the node's overhang, so the arc's outer part stays inside the
        // layer.
        canvas.saveLayer(
                getLeftBound() - 100f,
                getTopBound() - 100f,
                getRightBound() + 100f,
                getBottomBound() + 100f,
                null,
                Canvas.ALL_SAVE_FLAG
        );

        super.draw(canvas);
        canvas.restore();
    }

    protected void initShader() {
        arcShader = new ArcMaskEffect(context);
        // The end angle is start plus sweep, so 136 to 476.
        arcShader.setDirection(arcStartAngle, arcStartAngle + arcSweep, false);

        arcShader.setSize(arcWidth);

        Paint paint = new Paint();
        paint.setShader(arcShader);
        arcNode = new LightNode.ShaderRectNode(paint);
        // With initialScale 1.0, the arc starts at alpha 0.3.
        applyAlpha(initialScale);
        addNode(arcNode);
    }

    /**
     * For example, an amount of 0.5 gives 0.3*0.5 = 0.15.
     */
    protected void applyAlpha(float amount) {
        arcShader.setAlpha(alphaScale * amount);
    }

}
