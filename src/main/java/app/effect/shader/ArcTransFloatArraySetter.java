/*
 * Writes a named float-array uniform onto an ArcTransBoardEffect shader.
 */
package app.effect.shader;

final class ArcTransFloatArraySetter {
    static void setFloatArray(ArcTransBoardEffect target, String uFloatArrayName, float[] floatArrayValue) {
        target.setFloatUniform(uFloatArrayName, floatArrayValue);
    }
}
