/*
 * Draws the inherited surface light effect into an offscreen layer. On restore, that layer is
 * composited with DST_OVER, so the effect lands behind whatever the canvas already holds. The
 * constructor first sets up the surface node and shader. It then sends each animation update to
 * the listener field when that field is non-null, and finally starts the effect dimmed.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import anim.EffectAnimation;

public class BlendShapeGradientEffect extends BaseSurfaceLightEffect {
    private final Paint blendPaint = new Paint();
    private EffectAnimation.Listener listener;

    public BlendShapeGradientEffect(Context context) {
        super(context);
        initSurfaceNode();
        initSurfaceShader();
        setAnimationListener(new EffectAnimation.Listener() {
            @Override
            public void onUpdate() {
                if (listener != null) listener.onUpdate();
            }
        });
        setDimmed(true);

        // The blend mode only matters at draw time, when this paint composites the saved layer
        // back onto the canvas.
        blendPaint.setBlendMode(BlendMode.DST_OVER);
    }

    /**
     * true puts the surface paint's angle and scale at 0, and false puts them at 1. While
     * surfacePaint is null, both branches are skipped and the call does nothing.
     */
    public void setDimmed(boolean b) {
        if (!b && surfacePaint != null) {
            surfacePaint.setAngle(1f);
            surfacePaint.setScale(1f);
        }
        if (b && surfacePaint != null) {
            surfacePaint.setAngle(0f);
            surfacePaint.setScale(0f);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer covers the whole canvas. Everything super.draw paints goes into it and is
        // merged with DST_OVER at the restore below.
        canvas.saveLayer(0f, 0f, canvas.getWidth(), canvas.getHeight(), blendPaint);
        super.draw(canvas);
        canvas.restore();
    }
}
