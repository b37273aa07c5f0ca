/*
 * Writes a named four-float uniform onto a BackgroundDiffusionEffect shader, in x, y, z, w order.
 */
package app.effect.shader;

final class BackgroundVec4Setter {
    static void setVec4(BackgroundDiffusionEffect targetEffect, String name, float x, float y, float z, float w) {
        targetEffect.setFloatUniform(name, x, y, z, w);
    }
}
