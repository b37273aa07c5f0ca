/*
 * Writes a named two-float uniform onto a FluctuateBoardEffect shader.
 */
package app.effect.shader;

final class FluctuateVec2Setter {
    static void setVec2(FluctuateBoardEffect target, String uVec2Name, float vec2ValueX, float vec2ValueY) {
        target.setFloatUniform(uVec2Name, vec2ValueX, vec2ValueY);
    }
}
