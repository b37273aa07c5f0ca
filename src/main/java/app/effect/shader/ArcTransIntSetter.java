/*
 * Writes one named int uniform onto an ArcTransBoardEffect shader.
 */
package app.effect.shader;

final class ArcTransIntSetter {
    static void setInt(ArcTransBoardEffect target, String uIntName, int intValue) {
        target.setIntUniform(uIntName, intValue);
    }
}
