/*
 * Wraps the bubble gradient raw shader with setters for its size, its area bottom alphas and the
 * bottom edge of the first area.
 */
package app.effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class BubbleGradientLightEffect extends RawResourceShader {
    public BubbleGradientLightEffect(Context context) {
        super(context, R.raw.bubble_gradient_light);
    }

    public void setArea1Bottom(float bottom, float lightBandRatio) {
        // The band ratio shortens the bottom: bottom 1000 with ratio 0.2 sends 800, and ratio 0
        // sends the bottom unchanged.
        BubbleGradientFloatUniform.setUniform(this, "uArea1Bottom", bottom * (1.0f - lightBandRatio));
    }

    public void setAreaBottomAlpha(float alphaArea1, float alphaArea2) {
        BubbleGradientFloatUniform.setUniform(this, "uArea1BottomAlpha", alphaArea1);
        BubbleGradientFloatUniform.setUniform(this, "uArea2BottomAlpha", alphaArea2);
    }

    public void setSize(float width, float height) {
        BubbleGradientFloat2Uniform.setUniform(this, "uSize", width, height);
    }
}
