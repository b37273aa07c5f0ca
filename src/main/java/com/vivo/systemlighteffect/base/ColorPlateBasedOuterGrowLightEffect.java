package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;

import app.effect.shader.BaseColorPlateEffect;

/**
 * An outer glow coloured by a ball colour plate: the nodes draw the glow's shape and alpha, then
 * the plate is laid over them with SRC_IN, so it shows only where they drew. The plate reaches
 * outerWidth × growScale past the outline, starts innerWidth inside it, and sways slowly while the
 * glow runs.
 */
public abstract class ColorPlateBasedOuterGrowLightEffect extends BaseOuterGrowEffect {
    /** The plate sways this many px either way, once every DRIFT_PERIOD ms. */
    private static final float DRIFT_RANGE = 40f;
    private static final float DRIFT_PERIOD = 8000f;

    protected float outerWidth;
    protected float innerWidth;
    private float growScale = 1f;
    private BaseColorPlateEffect plateShader;
    private final Paint platePaint = new Paint();
    private final Path innerPath = new Path();
    private long plateStart;

    public ColorPlateBasedOuterGrowLightEffect(Context context, int type, float scale, float outerWidth) {
        super(context);
        this.colorPlateType = type;
        this.colorPlateScale = scale;
        this.outerWidth = outerWidth;
    }

    protected void initColorPlate() {
        plateShader = new BaseColorPlateEffect(context, colorPlateType, colorPlateScale);
        platePaint.setShader(plateShader);
        platePaint.setBlendMode(BlendMode.SRC_IN);
        plateStart = SystemClock.uptimeMillis();
    }

    /** How far past the outline the glow (and its colour plate) reaches. */
    public void setGlowWidth(float glowWidth) {
        this.outerWidth = glowWidth;
        resizePlate();
    }

    /** How far inside the outline the glow starts. */
    public void setInnerWidth(float innerWidth) {
        this.innerWidth = innerWidth;
    }

    public void setGrowScale(float growScale) {
        this.growScale = growScale;
        resizePlate();
    }

    private void resizePlate() {
        if (plateShader != null) {
            float reach = reach();
            plateShader.setPlateSize((int) (width + 2 * reach), (int) (height + 2 * reach));
            plateShader.refreshPlate();
        }
    }

    private float reach() {
        return outerWidth * growScale;
    }

    @Override
    public void setSize(int width, int height, int left, int top) {
        super.setSize(width, height, left, top);
        if (plateShader != null) {
            float reach = reach();
            plateShader.setPlateSize((int) (width + 2 * reach), (int) (height + 2 * reach));
            plateShader.refreshPlate();
        }
    }

    /** Sways the plate by the time since it was made. */
    protected void updateColorPlate() {
        if (plateShader == null) {
            return;
        }
        double phase = 2 * Math.PI * (SystemClock.uptimeMillis() - plateStart) / DRIFT_PERIOD;
        float drift = (float) Math.sin(phase) * DRIFT_RANGE;
        plateShader.setGlobalPos(reach() + drift, reach());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (plateShader != null) {
            float reach = reach();
            canvas.save();
            if (innerWidth > 0) {
                canvas.clipOutPath(fillInnerPath(innerPath, innerWidth));
            }
            canvas.drawRect(-reach, -reach, width + reach, height + reach, platePaint);
            canvas.restore();
        }
    }
}
