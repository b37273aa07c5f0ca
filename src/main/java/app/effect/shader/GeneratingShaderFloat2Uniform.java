/*
 * Forwards a named two-float uniform write to a GeneratingCtrlShader unchanged.
 */
package app.effect.shader;

public final class GeneratingShaderFloat2Uniform {
    public static void setUniform(GeneratingCtrlShader targetShader, String uniformName, float value1, float value2) {
        targetShader.setFloatUniform(uniformName, value1, value2);
    }
}
