/*
 * Writes a named two-float uniform onto a MoonGradientEffect shader.
 */
package app.effect.shader;

final class MoonVec2Setter {
    static void setVec2(MoonGradientEffect targetEffect, String name, float x, float y) {
        targetEffect.setFloatUniform(name, x, y);
    }
}
