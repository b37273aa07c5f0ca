/*
 * Writes a named two-float uniform onto an ArcTransBoardEffect shader.
 */
package app.effect.shader;

final class ArcTransVec2Setter {
    static void setVec2(ArcTransBoardEffect target, String uVec2Name, float vec2ValueX, float vec2ValueY) {
        target.setFloatUniform(uVec2Name, vec2ValueX, vec2ValueY);
    }
}
