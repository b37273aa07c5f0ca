/*
 * Forwards one named float uniform to an AlphaGradientShader unchanged.
 */
package app.effect.shader;

public final class UniformFloatTargetSetter {
    public static void setUniform(AlphaGradientShader targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
