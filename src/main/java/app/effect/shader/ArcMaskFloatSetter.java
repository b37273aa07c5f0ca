/*
 * Writes one named float uniform onto an ArcMaskEffect shader.
 */
package app.effect.shader;

final class ArcMaskFloatSetter {
    static void setFloat(ArcMaskEffect targetEffect, String name, float x) {
        targetEffect.setFloatUniform(name, x);
    }
}
