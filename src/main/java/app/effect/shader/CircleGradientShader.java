/*
 * Builds an Android RuntimeShader from the circle_gradient raw resource text and exposes its
 * feather uniform through a typed setter.
 */
package app.effect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import util.ShaderSourceLoader;

public class CircleGradientShader extends RuntimeShader {
    public CircleGradientShader(Context context) {
        super(ShaderSourceLoader.load(context, R.raw.circle_gradient));
    }

    public void setFeather(float feather) {
        CircleGradientFloatUniform.setUniform(this, "feather", feather);
    }
}
