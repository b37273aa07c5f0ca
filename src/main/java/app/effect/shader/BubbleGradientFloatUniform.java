/*
 * Forwards one named float uniform to the bubble gradient effect unchanged.
 */
package app.effect.shader;

public final class BubbleGradientFloatUniform {
    public static void setUniform(BubbleGradientLightEffect targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
