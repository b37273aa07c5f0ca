/*
 * A layer that paints a CircleGradientV2Shader with DST_IN blending. Its transform and position
 * overrides update the base Layer first and then pass the same angle, scale and coordinates to the
 * shader, keeping both in step; getShader exposes the shader for further tuning.
 */
package lighteffect;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import com.vivo.systemlighteffect.shader.CircleGradientV2Shader;

import render.EffectRenderer;

public class CircleGradientPaint extends EffectRenderer.Layer {
    private final CircleGradientV2Shader shader;

    public CircleGradientPaint(Context context) {
        super(new Paint());
        shader = new CircleGradientV2Shader(context);
        paint.setShader(shader);
        paint.setBlendMode(BlendMode.DST_IN);
    }

    @Override
    public void setTransform(float angle, float scale) {
        super.setTransform(angle, scale);

        shader.setAngle(angle);
        shader.setScale(scale);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        shader.setPosition(x, y);
    }

    public CircleGradientV2Shader getShader() {
        return shader;
    }
}
