package app.effect.shader;

/**
 * Uploads a float array to GeneratingCtrlShader; length must match the declared uniform.
 */
public final class GeneratingShaderFloatArrayUniform {
    public static void setFloatArray(GeneratingCtrlShader targetShader, String uniformName, float[] values) {
        targetShader.setFloatUniform(uniformName, values);
    }
}
