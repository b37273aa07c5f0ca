package app.effect.shader;

/**
 * Sets a two-float uniform on FlowTrialHighlightShader by exact name.
 */
public final class FlowTrialHighlightFloat2Uniform {
    public static void setVec2(FlowTrialHighlightShader targetShader, String uniformName, float value1, float value2) {
        targetShader.setFloatUniform(uniformName, value1, value2);
    }
}
