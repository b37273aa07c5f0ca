/*
 * Forwards one named float uniform to a GeneratingCtrlShader unchanged.
 */
package app.effect.shader;

public final class GeneratingShaderFloatUniform {
    public static void setUniform(GeneratingCtrlShader targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
