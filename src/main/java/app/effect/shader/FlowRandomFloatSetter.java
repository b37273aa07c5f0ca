/*
 * Writes one named float uniform onto a FlowFullRandomShader.
 */
package app.effect.shader;

final class FlowRandomFloatSetter {
    static void setFloat(FlowFullRandomShader target, String name, float x) {
        target.setFloatUniform(name, x);
    }
}
