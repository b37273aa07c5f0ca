/*
 * Writes a named four-float uniform onto a FlowTrialColorEffect shader, in x, y, z, w order.
 */
package app.effect.shader;

final class FlowTrialVec4Setter {
    static void setVec4(FlowTrialColorEffect targetEffect, String name, float x, float y, float z, float w) {
        targetEffect.setFloatUniform(name, x, y, z, w);
    }
}
