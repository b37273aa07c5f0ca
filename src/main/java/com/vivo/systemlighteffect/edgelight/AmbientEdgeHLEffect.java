/*
 * Adds an arc-shaped highlight mask on top of a blurred color-plate edge light. The mask node's
 * paint uses an ArcEdgeHighlightEffect shader with DST_IN, so the edge light drawn before it
 * survives only where the arc shader has alpha. A layout listener keeps the mask the size of the
 * node and recenters the arc. The HDR ratio also goes to the blur node.
 */
package com.vivo.systemlighteffect.edgelight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseColorPlateEdgeLightEffect;

import node.LightNode;
import app.effect.shader.ArcEdgeHighlightEffect;
import util.DisplayUtils;

public class AmbientEdgeHLEffect extends BaseColorPlateEdgeLightEffect {

    private final ArcEdgeHighlightEffect gradientShader;
    private final LightNode.ShaderRectNode maskNode;

    public AmbientEdgeHLEffect(Context context) {
        super(context);
        // initBlur is called before the setHdr call below, because this class's setHdr override
        // uses blurNode without a null check.
        initBlur();
        // 描边宽度
        float w = DisplayUtils.dp2px(context, 1.6f);

        gradientShader = new ArcEdgeHighlightEffect(context);
        gradientShader.setStrokeWidth(w);
        gradientShader.setOpacity(0.4f);

        maskNode = createMaskNode();

        // The lambda captures the stroke width w. left and top are ignored, because the mask
        // always sits at the node's origin.
        maskNode.setOnLayoutChangeListener((width, height, left, top) -> updateLayout(w, width, height, left, top));

        setHdr(true, 1.2f);
        setGradientAngle(135f);
        setGradientRadius(180f);

    }

    private LightNode.ShaderRectNode createMaskNode() {
        Paint paint = new Paint();
        paint.setShader(gradientShader);
        paint.setBlendMode(BlendMode.DST_IN);
        LightNode.ShaderRectNode node = new LightNode.MaskRectNode(paint);
        addNode(node);
        return node;
    }

    private void updateLayout(float strokeWidth, int width, int height, int left, int top) {
        maskNode.setPosition(0, 0);
        maskNode.setSize(width, height);

        gradientShader.setCenter(width / 2f, height / 2f);
        // The radius is half the shorter side minus the stroke width. For example, 400x300 with a
        // 4px stroke gives (300-4)/2 = 148.
        gradientShader.setRadius((Math.min(width, height) - strokeWidth) / 2f);
    }

    public void setGradientAngle(float angle) {
        // The angle is reduced modulo 360 and shifted by -90 degrees, so 135 becomes 45 and 450
        // becomes 0. Java's % keeps the sign, so -30 becomes -120.
        gradientShader.setStartAngle(angle % 360 - 90f);
    }

    /**
     * The value goes to the shader as a sweep angle in degrees. The constructor passes 180.
     */
    public void setGradientRadius(float sweepAngle) {
        gradientShader.setSweepAngle(sweepAngle);
    }

    @Override
    public void setHdr(boolean drawHdrBloom, float hdrRatio) {
        super.setHdr(drawHdrBloom, hdrRatio);
        // The blur node gets the ratio only while HDR is on, and otherwise falls back to 1.
        blurNode.setHdrRatio(drawHdrBloom ? hdrRatio : 1);
    }
}
