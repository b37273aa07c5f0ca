/*
 * Builds a RuntimeShader from the flow_full_random_shadow raw resource, loaded through
 * ShaderSourceLoader. It exposes shadow intensity and size as float uniforms.
 */
package app.effect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import util.ShaderSourceLoader;

public class FlowFullShadowShader extends RuntimeShader {
    public FlowFullShadowShader(Context context) {
        super(ShaderSourceLoader.load(context, R.raw.flow_full_random_shadow));
    }

    public void setShadowIntensity(float intensity) {
        FlowFullShadowFloatSetter.setFloat(this, "uShadowIntensity", intensity);
    }

    public void setShadowSize(float shadowSize) {
        FlowFullShadowFloatSetter.setFloat(this, "uShadowSize", shadowSize);
    }
}
