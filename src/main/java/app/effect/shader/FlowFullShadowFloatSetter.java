/*
 * Writes one named float uniform onto a FlowFullShadowShader.
 */
package app.effect.shader;

final class FlowFullShadowFloatSetter {
    static void setFloat(FlowFullShadowShader targetEffect, String name, float x) {
        targetEffect.setFloatUniform(name, x);
    }
}
