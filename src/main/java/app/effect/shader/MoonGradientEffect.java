package app.effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class MoonGradientEffect extends RawResourceShader {
    public MoonGradientEffect(Context context) {
        super(context, R.raw.moon_gradient_light);
    }

    public void setAngle(float angle) {
        // Degrees are shifted so that 270 becomes 0, then converted: 360 gives π/2, about 1.571,
        // and 0 gives −3π/2.
        MoonFloatSetter.setFloat(this, "uAngle", (float) Math.toRadians(angle - 270f));
    }

    public void setGradientRatio(float v) {
        MoonFloatSetter.setFloat(this, "uGradientRatio", v);
    }

    public void setRatio(float v) {
        MoonFloatSetter.setFloat(this, "uRatio", v);
    }

    /** Brightness of the moon, multiplying its alpha. */
    public void setIntensity(float v) {
        MoonFloatSetter.setFloat(this, "uIntensity", v);
    }

    /** Size of the moon against the box, about its centre: 1.1 reaches a tenth past it. */
    public void setScale(float v) {
        MoonFloatSetter.setFloat(this, "uScale", v);
    }

    public void setSize(float width, float height) {
        MoonVec2Setter.setVec2(this, "uSize", width, height);
    }
}
