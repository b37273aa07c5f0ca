/*
 * Forwards one named float uniform value to a CircleGradientV2Shader without changing it.
 */
package app.effect.shader;

import com.vivo.systemlighteffect.shader.CircleGradientV2Shader;

public final class CircleGradientV2FloatUniform {
    public static void setUniform(CircleGradientV2Shader targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
