/*
 * Writes one named int uniform onto a FluctuateBoardEffect shader.
 */
package app.effect.shader;

final class FluctuateIntSetter {
    static void setInt(FluctuateBoardEffect target, String uIntName, int intValue) {
        target.setIntUniform(uIntName, intValue);
    }
}
