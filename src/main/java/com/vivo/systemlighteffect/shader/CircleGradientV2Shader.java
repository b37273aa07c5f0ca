package com.vivo.systemlighteffect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.effect.shader.CircleGradientV2Float2Uniform;
import app.effect.shader.CircleGradientV2FloatUniform;
import util.ShaderSourceLoader;

/**
 * A round gradient that follows its layer: a centre, an angle (0..1 of the sweep that is lit) and
 * a scale (0..1 of the radius).
 */
public class CircleGradientV2Shader extends RuntimeShader {
    public CircleGradientV2Shader(Context context) {
        super(ShaderSourceLoader.load(context, R.raw.circle_gradient_v2));
    }

    public void setAngle(float angle) {
        CircleGradientV2FloatUniform.setUniform(this, "uAngle", angle);
    }

    public void setScale(float scale) {
        CircleGradientV2FloatUniform.setUniform(this, "uScale", scale);
    }

    public void setPosition(float x, float y) {
        CircleGradientV2Float2Uniform.setUniform(this, "uCenter", x, y);
    }
}
