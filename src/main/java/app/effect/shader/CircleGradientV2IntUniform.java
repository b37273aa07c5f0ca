/*
 * Forwards one named integer uniform value to a CircleGradientV2Shader without changing it.
 */
package app.effect.shader;

import com.vivo.systemlighteffect.shader.CircleGradientV2Shader;

public final class CircleGradientV2IntUniform {
    public static void setUniform(CircleGradientV2Shader targetShader, String uniformName, int value) {
        targetShader.setIntUniform(uniformName, value);
    }
}
