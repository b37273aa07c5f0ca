/*
 * Writes a named two-float uniform onto a BackgroundDiffusionEffect shader.
 */
package app.effect.shader;

final class BackgroundVec2Setter {
    static void setVec2(BackgroundDiffusionEffect targetEffect, String uName, float x, float y) {
        targetEffect.setFloatUniform(uName, x, y);
    }
}
