/*
 * Writes one named float uniform onto a FluctuateBoardEffect shader.
 */
package app.effect.shader;

final class FluctuateFloatSetter {
    static void setFloat(FluctuateBoardEffect target, String uFloatName, float floatValue) {
        target.setFloatUniform(uFloatName, floatValue);
    }
}
