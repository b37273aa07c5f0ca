package app.effect.shader;

/**
 * Sets a four-float uniform on FlowTrialHighlightShader by exact name.
 */
public final class FlowTrialHighlightFloat4Uniform {
    public static void setVec4(FlowTrialHighlightShader targetShader, String uniformName, float value1, float value2, float value3, float value4) {
        targetShader.setFloatUniform(uniformName, value1, value2, value3, value4);
    }
}
