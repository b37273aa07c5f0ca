/*
 * Forwards a named two-float uniform write to a GradientBoardMaskLightEffect unchanged.
 */
package app.effect.shader;

public final class GradientBoardFloat2Uniform {
    public static void setUniform(GradientBoardMaskLightEffect targetShader, String uniformName, float value1, float value2) {
        targetShader.setFloatUniform(uniformName, value1, value2);
    }
}
