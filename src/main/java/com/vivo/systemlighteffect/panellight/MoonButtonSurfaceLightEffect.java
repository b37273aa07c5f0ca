/*
 * Masks the base effect with a moon-shaped gradient. A fill node whose paint uses DST_IN and a
 * MoonGradientEffect shader is added after initEffect. draw wraps the base drawing in a layer the
 * size of the node, so the mask cuts only this effect's own pixels. Each size change stretches the
 * node and shader to the full view and applies the fixed angle 225, intensity 0.8 and scale 1.1
 * again.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.effect.shader.MoonGradientEffect;

import scene.SceneNodes;

public class MoonButtonSurfaceLightEffect extends BaseSurfaceLightEffect {

    private MoonGradientEffect moonShader;
    private SceneNodes.FillNode moonNode;
    private Paint moonPaint;

    private float moonAngle = 225.0f; // 月亮渐变角度
    private float moonIntensity = 0.8f; // 月亮亮度
    private float moonScale = 1.1f; // 月亮缩放比例

    public MoonButtonSurfaceLightEffect(Context context) {
        super(context);
        initEffect();
        initMoonPaint(context);
    }

    private void initMoonPaint(Context context) {
        moonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        moonPaint.setStyle(Paint.Style.FILL);
        // DST_IN keeps pixels that were drawn earlier only where the shader output has alpha, so
        // the moon gradient sets what stays visible.
        moonPaint.setBlendMode(BlendMode.DST_IN);
        moonShader = new MoonGradientEffect(context);
        moonPaint.setShader(moonShader);
        moonNode = new SceneNodes.FillNode(moonPaint);
        addNode(moonNode);
    }

    @Override
    public void draw(Canvas canvas) {
        if (moonNode != null) {
            // 使用月亮节点的尺寸作为保存图层的尺寸
            canvas.saveLayer(0, 0, moonNode.getWidth(), moonNode.getHeight(), null);
        }
        super.draw(canvas);
        // This matches the saveLayer above under the same null check, so the canvas save count
        // stays balanced.
        if (moonNode != null) {
            canvas.restore();

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (moonNode != null) {
            // The node and shader use the full w and h. Unlike the other panel effects, no padding
            // is subtracted here.
            moonNode.setSize(w, h);
        }
        if (moonShader != null) {
            moonShader.setSize(w, h);

            // These fixed values are applied again on every size change, after setSize.
            moonShader.setAngle(moonAngle);
            moonShader.setIntensity(moonIntensity);
            moonShader.setScale(moonScale);
        }
    }

}
