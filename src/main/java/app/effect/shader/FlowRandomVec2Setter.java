/*
 * Writes a named two-float uniform onto a FlowFullRandomShader.
 */
package app.effect.shader;

final class FlowRandomVec2Setter {
    static void setVec2(FlowFullRandomShader target, String name, float x, float y) {
        target.setFloatUniform(name, x, y);
    }
}
