/*
 * Sets up the same surface light as the blend-shape gradient effect, but draws it straight through
 * the base class with no layer blending. The constructor builds the surface node and shader,
 * passes animation updates to the listener field when that field is non-null, and starts dimmed.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import anim.EffectAnimation;

public class BlendShapeGradientParentEffect extends BaseSurfaceLightEffect {

    private EffectAnimation.Listener listener;
    public BlendShapeGradientParentEffect(Context context) {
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
    }

    /**
     * Dimmed means the surface paint's angle and scale are 0, and undimmed means both are 1. When
     * surfacePaint is null, the call changes nothing.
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
}
