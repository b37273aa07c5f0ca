/*
 * Writes a named two-float uniform onto an ArcEdgeHighlightEffect shader.
 */
package app.effect.shader;

final class ArcEdgeVec2Setter {
    static void setVec2(ArcEdgeHighlightEffect targetEffect, String name, float x, float y) {
        targetEffect.setFloatUniform(name, x, y);
    }
}
