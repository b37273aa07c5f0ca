/*
 * Forwards a named four-float uniform write to a CircleGradientV2Shader, passing all four values
 * through in their given order.
 */
package app.effect.shader;

import com.vivo.systemlighteffect.shader.CircleGradientV2Shader;

public final class CircleGradientV2Float4Uniform {
    public static void setUniform(CircleGradientV2Shader targetShader, String uniformName, float value1, float value2, float value3, float value4) {
        targetShader.setFloatUniform(uniformName, value1, value2, value3, value4);
    }
}
