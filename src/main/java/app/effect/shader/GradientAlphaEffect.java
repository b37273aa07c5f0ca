/*
 * Wraps the gradient_alpha raw shader and exposes its single alpha uniform through a typed setter.
 */
package app.effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class GradientAlphaEffect extends RawResourceShader {
    public GradientAlphaEffect(Context context) {
        super(context, R.raw.gradient_alpha);
    }

    public void setAlpha(float alpha) {
        GradientAlphaFloatUniform.setUniform(this, "uAlpha", alpha);
    }
}
