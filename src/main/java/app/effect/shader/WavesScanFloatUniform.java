/*
 * Forwards one named float uniform to a WavesScanLightEffect unchanged.
 */
package app.effect.shader;

public final class WavesScanFloatUniform {
    public static void setUniform(WavesScanLightEffect targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
