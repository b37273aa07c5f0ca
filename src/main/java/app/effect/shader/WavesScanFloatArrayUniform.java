/*
 * Passes a float array to a named WavesScanLightEffect uniform as is.
 */
package app.effect.shader;

public final class WavesScanFloatArrayUniform {
    public static void setUniform(WavesScanLightEffect targetShader, String uniformName, float[] values) {
        targetShader.setFloatUniform(uniformName, values);
    }
}
