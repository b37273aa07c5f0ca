package app.effect.shader;

/**
 * Sets one float uniform on FlowTrialHighlightShader; name must be declared.
 */
public final class FlowTrialHighlightFloatUniform {
    public static void setFloat(FlowTrialHighlightShader targetShader, String uniformName, float value) {
        targetShader.setFloatUniform(uniformName, value);
    }
}
