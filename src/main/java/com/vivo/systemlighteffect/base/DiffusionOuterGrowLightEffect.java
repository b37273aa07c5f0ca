package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * An outer glow that diffuses from a stroke along the outline. Its paths can be built at a
 * scale about the view's centre; the stroke runs innerWidth px outside the outline.
 */
public abstract class DiffusionOuterGrowLightEffect extends ColorPlateBasedOuterGrowLightEffect {
    private final Matrix matrix = new Matrix();

    public DiffusionOuterGrowLightEffect(Context context, int type, float scale, float outerWidth) {
        super(context, type, scale, outerWidth);
    }

    /** Runs when the effect finishes (is reset or stopped). */
    public void setOnFinish(Runnable onFinish) {
        setOnStopListener(onFinish);
    }

    /** Stops every step and hides the effect. */
    public void reset() {
        stop();
    }

    protected Path buildOutlinePath(Path path, float scale) {
        return scaled(fillOutlinePath(path, 0f), scale);
    }

    protected Path buildStrokePath(Path path, float scale) {
        return scaled(fillOutlinePath(path, innerWidth), scale);
    }

    private Path scaled(Path path, float scale) {
        matrix.setScale(scale, scale, width / 2f, height / 2f);
        path.transform(matrix);
        return path;
    }
}
