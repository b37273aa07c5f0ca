/*
 * Writes a named float-array uniform onto a FluctuateBoardEffect shader.
 */
package app.effect.shader;

final class FluctuateFloatArraySetter {
    static void setFloatArray(FluctuateBoardEffect target, String uFloatArrayName, float[] floatArrayValue) {
        target.setFloatUniform(uFloatArrayName, floatArrayValue);
    }
}
