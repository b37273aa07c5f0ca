/*
 * Writes one named float uniform onto a FlowTrialColorEffect shader.
 */
package app.effect.shader;

final class FlowTrialFloatSetter {
    static void setFloat(FlowTrialColorEffect targetEffect, String name, float x) {
        targetEffect.setFloatUniform(name, x);
    }
}
