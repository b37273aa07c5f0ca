/*
 * Draws a blurred color-plate edge light inside a layer composited with SRC_IN, so the light shows
 * only where the canvas already has pixels. HDR settings go to both the blend paint and the blur
 * node. The class listens to its own bounds. The first width it sees becomes the reference width,
 * and every width reported afterwards is passed with that reference to the edge shader's scale
 * ratio.
 */
package com.vivo.systemlighteffect.edgelight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseColorPlateEdgeLightEffect;

import listener.BoundsChangeListener;
import util.EffectLogger;
import util.HdrUtils;

public class BlendEdgeLightEffect extends BaseColorPlateEdgeLightEffect implements BoundsChangeListener {
    private final Paint blendPaint = new Paint();
    private float baseWidth;

    public BlendEdgeLightEffect(Context context) {
        // The default constructor uses color type 101 and an outer width of 1.
        this(context, 101, 1f);
    }

    public BlendEdgeLightEffect(Context context, int colorType, float outerWidth) {
        super(context, colorType, outerWidth);
        setClipEnabled(false);
        initBlur();
        float innerWidth = 14f;
        setInnerWidth(innerWidth);

        blendPaint.setBlendMode(BlendMode.SRC_IN);

        // This runs after initBlur, so the blurNode null check in setHdr normally takes the
        // logging branch only when initBlur left it null.
        setHdr(true, 1.4f);
        setBoundsChangeListener(this);
    }

    private void updateScale(float rectWidth, float strokeWidth) {
        EffectLogger.debug("BlendEdgeLightEffect", "[setScaleRatio] width:" + rectWidth + "," +
                "innerWidth:" + strokeWidth);
        // The arguments are, in order: the reference width, 1, the current outer width, and the
        // newly reported width.
        edgeShader.setScaleRatio(rectWidth, 1, getOuterWidth(), strokeWidth);
    }

    @Override
    public void onBoundsChanged(float x, float y, float width, float height) {
        // The first call latches the width, unless it is 0 or less, in which case the next width
        // is tried. For example, 300 then 360 gives updateScale(300, 300) and then
        // updateScale(300, 360).
        if (baseWidth <= 0) baseWidth = width;
        updateScale(baseWidth, width);
    }

    @Override
    public void onOrientationChanged(int orientation) {

    }

    @Override
    public void draw(Canvas canvas) {
        float width = getViewWidth();
        float height = getViewHeight();
        // The layer uses the view size, not the canvas size, so drawing outside the view area is
        // dropped at restore.
        canvas.saveLayer(0, 0, width, height, blendPaint);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setHdr(boolean enabled, float hdrRatio) {
        super.setHdr(enabled, hdrRatio);
        // The blend paint is set to HDR with the given ratio when enabled, and to a ratio of 1
        // otherwise.
        HdrUtils.setPaintHdr(blendPaint, enabled, enabled ? hdrRatio : 1);
        if (blurNode != null) {
            blurNode.setHdrRatio(enabled ? hdrRatio : 1);
            EffectLogger.debug("BlendEdgeLightEffect", "setHdr:" + hdrRatio);
        } else {
            EffectLogger.warn("BlendEdgeLightEffect", "setHdr but mBlurNode is null");
        }
    }
}
