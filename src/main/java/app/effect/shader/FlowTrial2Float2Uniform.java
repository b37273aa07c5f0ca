/*
 * Forwards a named two-float uniform write to a FlowTrial2Shader unchanged.
 */
package app.effect.shader;

public final class FlowTrial2Float2Uniform {
    public static void setUniform(FlowTrial2Shader targetShader, String uniformName, float value1, float value2) {
        targetShader.setFloatUniform(uniformName, value1, value2);
    }
}
