/*
 * Writes a named two-float uniform onto an ArcMaskEffect shader.
 */
package app.effect.shader;

final class ArcMaskVec2Setter {
    static void setVec2(ArcMaskEffect targetEffect, String name, float x, float y) {
        targetEffect.setFloatUniform(name, x, y);
    }
}
