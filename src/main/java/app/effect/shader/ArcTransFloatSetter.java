/*
 * Writes one named float uniform onto an ArcTransBoardEffect shader.
 */
package app.effect.shader;

final class ArcTransFloatSetter {
    static void setFloat(ArcTransBoardEffect target, String uFloatName, float floatValue) {
        target.setFloatUniform(uFloatName, floatValue);
    }
}
