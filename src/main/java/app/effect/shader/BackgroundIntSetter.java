/*
 * Writes one named int uniform onto a BackgroundDiffusionEffect shader.
 */
package app.effect.shader;

final class BackgroundIntSetter {
    static void setInt(BackgroundDiffusionEffect target, String uName, int value) {
        target.setIntUniform(uName, value);
    }
}
