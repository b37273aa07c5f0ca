/*
 * Forwards a two-float uniform write to the given bubble gradient effect unchanged.
 */
package app.effect.shader;

public final class BubbleGradientFloat2Uniform {
    public static void setUniform(BubbleGradientLightEffect targetShader, String uniformName, float value1, float value2) {
        targetShader.setFloatUniform(uniformName, value1, value2);
    }
}
