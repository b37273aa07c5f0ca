/*
 * Loads the flow_trial2 shader source into an Android RuntimeShader and exposes setters for alpha,
 * length, position and three pairs of control points.
 */
package app.effect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import util.ShaderSourceLoader;

public class FlowTrial2Shader extends RuntimeShader {

    public FlowTrial2Shader(Context context) {
        super(ShaderSourceLoader.load(context, R.raw.flow_trial2));
    }

    public void setAlpha(float alpha) {
        FlowTrial2FloatUniform.setUniform(this, "uAlpha", alpha);
    }

    /**
     * Needs at least four floats: elements 0 and 1 become uHorCP1, and elements 2 and 3 become
     * uHorCP2. A shorter array throws ArrayIndexOutOfBoundsException, possibly after uHorCP1 has
     * already been written.
     */
    public void setHorizontalControlPoints(float[] controlPoints) {
        FlowTrial2Float2Uniform.setUniform(this, "uHorCP1", controlPoints[0], controlPoints[1]);
        FlowTrial2Float2Uniform.setUniform(this, "uHorCP2", controlPoints[2], controlPoints[3]);
    }

    public void setLength(float length) {
        FlowTrial2FloatUniform.setUniform(this, "uLength", length);
    }

    public void setPosition(float position) {
        FlowTrial2FloatUniform.setUniform(this, "uPos", position);
    }

    /**
     * Uses the same four-float layout as the horizontal points, feeding uVerCP1 and uVerCP2.
     */
    public void setVerticalControlPoints(float[] controlPoints) {
        FlowTrial2Float2Uniform.setUniform(this, "uVerCP1", controlPoints[0], controlPoints[1]);
        FlowTrial2Float2Uniform.setUniform(this, "uVerCP2", controlPoints[2], controlPoints[3]);
    }

    /**
     * Uses the same four-float layout again for the indent pair.
     */
    public void setVerticalIndentControlPoints(float[] controlPoints) {
        FlowTrial2Float2Uniform.setUniform(this, "uVerIndentCP1", controlPoints[0], controlPoints[1]);
        FlowTrial2Float2Uniform.setUniform(this, "uVerIndentCP2", controlPoints[2], controlPoints[3]);
    }
}
