/*
 * Forwards a named two-float uniform write to a WavesScanLightEffect unchanged.
 */
package app.effect.shader;

public final class WavesScanFloat2Uniform {
    public static void setUniform(WavesScanLightEffect targetShader, String uniformName, float value1, float value2) {
        targetShader.setFloatUniform(uniformName, value1, value2);
    }
}
