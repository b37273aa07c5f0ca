package app.effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

/**
 * The shader comes from R.raw.flow_full, and uAlpha is the only uniform this class writes.
 */
public class FlowFullEffect extends RawResourceShader {
    public FlowFullEffect(Context context) {
        super(context, R.raw.flow_full);
    }

    /**
     * Sets the alpha uniform for the shader.
     *
     * @param alpha Float value representing the alpha of the shader.
     */
    public void setAlpha(float alpha) {
        FlowFullFloatSetter.setFloat(this, "uAlpha", alpha);
    }
}
