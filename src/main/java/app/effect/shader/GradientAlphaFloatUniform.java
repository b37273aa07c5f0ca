/*
 * Forwards one named float uniform to a GradientAlphaEffect unchanged.
 */
package app.effect.shader;

public final class GradientAlphaFloatUniform {
    public static void setUniform(GradientAlphaEffect targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
