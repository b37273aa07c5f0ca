package com.vivo.systemlighteffect.basecolorplate;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;

import app.effect.shader.BaseColorPlateEffect;
import node.EffectNodes;

/**
 * A ball colour plate reaching radius px past a view on each side, for an effect to blur over
 * its glow. It is made anew when the view's size changes and sways slowly while updated.
 */
public class ColorPlate {
    /** The plate sways this many dp either way, once every DRIFT_PERIOD ms. */
    private static final float DRIFT_DP = 13f;
    private static final float DRIFT_PERIOD = 8000f;

    private final Context context;
    private final int type;
    private final float scale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseColorPlateEffect shader;
    private float reach;
    private float lastWidth;
    private float lastHeight;
    private long startTime;

    public ColorPlate(Context context, int type, float scale) {
        this.context = context;
        this.type = type;
        this.scale = scale;
    }

    public void init() {
        shader = new BaseColorPlateEffect(context, type, scale);
        paint.setShader(shader);
        startTime = SystemClock.uptimeMillis();
    }

    public void setRadius(float radius) {
        this.reach = radius;
    }

    public EffectNodes.BlurNode createBlurNode() {
        return new EffectNodes.BlurNode(paint);
    }

    /** Follows the view's box; the plate is made anew when its size changed. */
    public void update(float left, float top, float width, float height, float density, float radius) {
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;
            shader.setPlateSize((int) (width + 2 * reach), (int) (height + 2 * reach));
            shader.refreshPlate();
        }
        double phase = 2 * Math.PI * (SystemClock.uptimeMillis() - startTime) / DRIFT_PERIOD;
        float drift = (float) Math.sin(phase) * DRIFT_DP * density;
        shader.setGlobalPos(reach + left + drift, reach + top);
    }

    /** Scales the plate as the view's width moves off baseWidth. */
    public void applyScale(float baseWidth, float baseScale, float density) {
        shader.setScaleRatio(baseWidth, baseScale, reach / density, lastWidth);
    }

    /** Puts the plate back where its sway started. */
    public void reset() {
        startTime = SystemClock.uptimeMillis();
        shader.setGlobalPos(reach, reach);
    }
}
