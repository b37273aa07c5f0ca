/*
 * Writes one named float uniform onto a BackgroundDiffusionEffect shader.
 */
package app.effect.shader;

final class BackgroundFloatSetter {
    static void setFloat(BackgroundDiffusionEffect targetEffect, String uName, float value) {
        targetEffect.setFloatUniform(uName, value);
    }
}
