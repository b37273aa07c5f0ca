/*
 * Forwards one named float uniform to a FlowTrial2Shader unchanged.
 */
package app.effect.shader;

public final class FlowTrial2FloatUniform {
    public static void setUniform(FlowTrial2Shader targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
