/*
 * Forwards one named float uniform to a GradientBoardMaskLightEffect unchanged.
 */
package app.effect.shader;

public final class GradientBoardFloatUniform {
    public static void setUniform(GradientBoardMaskLightEffect targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
