/*
 * Passes one float uniform value straight to a CircleGradientShader by name.
 */
package app.effect.shader;

public final class CircleGradientFloatUniform {
    public static void setUniform(CircleGradientShader targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
