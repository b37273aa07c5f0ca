/*
 * Forwards a named two-float uniform write to a CircleGradientV2Shader without changing either
 * value.
 */
package app.effect.shader;

import com.vivo.systemlighteffect.shader.CircleGradientV2Shader;

public final class CircleGradientV2Float2Uniform {
    public static void setUniform(CircleGradientV2Shader targetShader, String uniformName, float value1, float value2) {
        targetShader.setFloatUniform(uniformName, value1, value2);
    }
}
