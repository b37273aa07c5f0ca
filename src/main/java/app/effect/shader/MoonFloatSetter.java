/*
 * Writes one named float uniform onto a MoonGradientEffect shader.
 */
package app.effect.shader;

final class MoonFloatSetter {
    static void setFloat(MoonGradientEffect targetEffect, String name, float x) {
        targetEffect.setFloatUniform(name, x);
    }
}
