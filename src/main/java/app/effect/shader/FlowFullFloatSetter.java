/*
 * Writes one named float uniform onto a FlowFullEffect shader.
 */
package app.effect.shader;

final class FlowFullFloatSetter {
    static void setFloat(FlowFullEffect targetEffect, String name, float x) {
        targetEffect.setFloatUniform(name, x);
    }
}
