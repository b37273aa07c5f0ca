/*
 * Wraps the background_diffusion_in raw-resource shader and exposes typed setters for its color,
 * diffusion geometry, effect type and outer alpha. Each setter writes one named uniform through a
 * Background*Setter helper.
 */
package app.effect.shader;

import android.content.Context;
import android.graphics.Color;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class BackgroundDiffusionEffect extends RawResourceShader {

    public BackgroundDiffusionEffect(Context context) {
        super(context, R.raw.background_diffusion_in);
    }

    /**
     * Splits the packed ARGB int into 0-255 channels with Color and reorders them as r, g, b, a.
     */
    public void setColorArgb(int argb) {
        setColor(Color.red(argb), Color.green(argb), Color.blue(argb), Color.alpha(argb));
    }

    /**
     * Divides each channel by 255 into a float. For example, 0x80FF0000 becomes (1.0, 0, 0, about
     * 0.502). Values outside 0-255 are not clamped.
     */
    public void setColor(int r, int g, int b, int a) {
        BackgroundVec4Setter.setVec4(this, "uColor", r / 255.f, g / 255.f, b / 255.f, a / 255.f);
    }

    public void setDiffusionHeightScale(float scale) {
        BackgroundFloatSetter.setFloat(this, "uDiffusionHeightScale", scale);
    }

    public void setDiffusionInGradientWidth(float width) {
        BackgroundFloatSetter.setFloat(this, "uDiffusionInGradientWidth", width);
    }

    public void setDiffusionPos(float x, float y) {
        BackgroundVec2Setter.setVec2(this, "uDiffusionPos", x, y);
    }

    public void setDiffusionSize(float w, float h) {
        BackgroundVec2Setter.setVec2(this, "uDiffusionSize", w, h);
    }

    public void setDiffusionWidthScale(float scale) {
        BackgroundFloatSetter.setFloat(this, "uDiffusionWidthScale", scale);
    }

    public void setEffectType(int type) {
        BackgroundIntSetter.setInt(this, "uEffectType", type);
    }

    public void setOuterAlpha(float v) {
        BackgroundFloatSetter.setFloat(this, "uOuterAlpha", v);
    }
}
