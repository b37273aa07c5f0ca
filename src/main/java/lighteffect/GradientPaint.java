/*
 * Sets up a layer whose paint draws a GradientShader in opaque black with DST_IN blending, so the
 * layer masks content already drawn.
 */
package lighteffect;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import render.EffectRenderer;

import shader.GradientShader;

public class GradientPaint extends EffectRenderer.Layer {
    private final GradientShader shader;
    private int offset = 0;

    public GradientPaint(Context context) {
        super(new Paint());
        shader = new GradientShader(context);
        shader.setColorArgb(0xFF000000);

        paint.setShader(shader);
        paint.setBlendMode(BlendMode.DST_IN);
    }
}
