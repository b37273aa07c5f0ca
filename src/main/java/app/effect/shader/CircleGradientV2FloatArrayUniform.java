/*
 * Passes a whole float array to a named uniform on a CircleGradientV2Shader, without copying or
 * checking its length.
 */
package app.effect.shader;

import com.vivo.systemlighteffect.shader.CircleGradientV2Shader;

public final class CircleGradientV2FloatArrayUniform {
    public static void setUniform(CircleGradientV2Shader targetShader, String uniformName, float[] values) {
        targetShader.setFloatUniform(uniformName, values);
    }
}
