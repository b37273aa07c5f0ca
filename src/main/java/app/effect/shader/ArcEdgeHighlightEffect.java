package app.effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

/**
 * Each setter writes one uniform of the ambient_edge_high_light shader. Names must match that
 * source exactly.
 */
public class ArcEdgeHighlightEffect extends RawResourceShader {
    public ArcEdgeHighlightEffect(Context context) {
        super(context, R.raw.ambient_edge_high_light);
    }

    /**
     * Sets the uCenter uniform for the shader.
     *
     * @param x Float value representing the x-coordinate.
     * @param y Float value representing the y-coordinate.
     */
    public void setCenter(float x, float y) {
        ArcEdgeVec2Setter.setVec2(this, "uCenter", x, y);
    }

    public void setOpacity(float v) {
        ArcEdgeFloatSetter.setFloat(this, "uOpacity", v);
    }

    public void setRadius(float v) {
        ArcEdgeFloatSetter.setFloat(this, "uRadius", v);
    }

    /**
     * Angles go to the shader unchanged, with no degree-to-radian step as in
     * MoonGradientEffect.setAngle.
     */
    public void setStartAngle(float v) {
        ArcEdgeFloatSetter.setFloat(this, "uStartAngle", v);
    }

    public void setStrokeWidth(float v) {
        ArcEdgeFloatSetter.setFloat(this, "uStrokeWidth", v);
    }

    public void setSweepAngle(float v) {
        ArcEdgeFloatSetter.setFloat(this, "uSweepAngle", v);
    }
}
