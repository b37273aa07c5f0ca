package render;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.effect.shader.ShaderUniformTarget;
import util.ShaderSourceLoader;

/**
 * A RuntimeShader whose AGSL program is a raw resource.
 */
public class RawResourceShader extends RuntimeShader implements ShaderUniformTarget {
    public RawResourceShader(Context context, int rawResId) {
        super(ShaderSourceLoader.load(context, rawResId));
    }
}
