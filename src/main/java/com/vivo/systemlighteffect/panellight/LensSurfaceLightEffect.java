/*
 * Draws a blurred, HDR-boosted white lens shape, clipped to the base class's outline path. The
 * constructor runs initEffect, then initOutline, then sets up the paint: a 91 px normal blur, a
 * gradient alpha shader whose alpha starts at 0, and a shape node added to the scene. The effect
 * registers as its own bounds listener, and each bounds change rebuilds the lens shape from a
 * fixed size and copies its path, bounds and radius onto the node.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.effect.shader.GradientAlphaEffect;

import callback.BoundsListener;

import scene.LensShape;
import scene.SceneNodes;

import util.HdrUtils;

public class LensSurfaceLightEffect extends BaseSurfaceLightEffect implements BoundsListener {

    private GradientAlphaEffect gradientShader;
    private SceneNodes.ShapeNode lensNode = null;
    private Paint blurPaint;

    /**
     * Multiplied by LENS_SCALE in onBoundsChanged, so the default 60 × 1.0 gives a size of 60.
     */
    private float lensSize = 60; // 基础尺寸
    // 缩放比例因子（可调整）
    private float LENS_SCALE = 1.0f;

    public LensSurfaceLightEffect(Context context){
        super(context);
        initEffect();
        initOutline();
        initLensPaint();
    }

    private void initLensPaint() {
        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setColor(Color.WHITE);
        // This must run after blurPaint is created, because setBlurRadius does nothing while
        // blurPaint is null.
        setBlurRadius(91f);
        initLensShader();
        setBoundsListener(this);

        HdrUtils.setPaintHdr(blurPaint, true, 1.8f);
        setBaseLayerEnabled(false);
    }

    private void initLensShader() {
        Paint paint = blurPaint;
        gradientShader = new GradientAlphaEffect(context);
        // This works only because gradientShader was assigned on the line above; before that,
        // setShaderProgress does nothing.
        setShaderProgress(0f);
        paint.setShader(gradientShader);
        lensNode = new SceneNodes.ShapeNode(paint);
        addNode(lensNode);
    }

    private void setShaderProgress(float progress) {
        if (gradientShader != null) {
            gradientShader.setAlpha(progress);
        }
    }

    private void setBlurRadius(float radius) {
        if (blurPaint != null) {
            BlurMaskFilter blurMask = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
            blurPaint.setMaskFilter(blurMask);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.save();
        // Clipping to the outline stops the 91 px blur from spreading beyond the panel's shape.
        canvas.clipPath(outlinePath);
        super.drawContent(canvas);
        canvas.restore();
    }

    @Override
    public void onBoundsChanged(float corner, float width, float height, float size) {
        // The callback's corner, width, height and size arguments are not used; the shape depends
        // only on the fixed lens size.
        float lensSizeT = lensSize * LENS_SCALE;
        LensShape lensInfo = computeShape(lensSizeT, 0.0f, true);
        // When computeShape returns no path, the node keeps its previous path, bounds and radius.
        if (lensInfo.getPath() != null) {
            lensNode.setPath(lensInfo.getPath());
            lensNode.setBounds(lensInfo.getBounds());
            lensNode.setRadius(lensInfo.getRadius());
        }
    }

    @Override
    public void onStateChanged(int state) {

    }
}
