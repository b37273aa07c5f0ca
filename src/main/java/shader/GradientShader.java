package shader;

import android.content.Context;
import android.graphics.Color;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

/**
 * A colour fading from opaque at the left of the layer to clear at its right.
 */
public class GradientShader extends RawResourceShader {
    public GradientShader(Context context) {
        super(context, R.raw.gradient_shader);
    }

    public void setColorArgb(int argb) {
        setFloatUniform("uColor", Color.red(argb) / 255f, Color.green(argb) / 255f,
                Color.blue(argb) / 255f, Color.alpha(argb) / 255f);
    }
}
