/*
 * Forwards one named integer uniform to a GradientBoardMaskLightEffect unchanged.
 */
package app.effect.shader;

public final class GradientBoardIntUniform {
    public static void setUniform(GradientBoardMaskLightEffect targetShader, String uniformName, int value) {
        targetShader.setIntUniform(uniformName, value);
    }
}
