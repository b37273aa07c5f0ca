/*
 * Writes one named float uniform onto an ArcEdgeHighlightEffect shader.
 */
package app.effect.shader;

final class ArcEdgeFloatSetter {
    static void setFloat(ArcEdgeHighlightEffect targetEffect, String name, float x) {
        targetEffect.setFloatUniform(name, x);
    }
}
