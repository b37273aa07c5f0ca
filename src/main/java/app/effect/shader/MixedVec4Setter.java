/*
 * Forwards four named floats to a ShaderUniformTarget's setFloatUniform.
 */
package app.effect.shader;

final class MixedVec4Setter {
    static void setVec4(ShaderUniformTarget target, String name, float x, float y, float z, float w) {
        target.setFloatUniform(name, x, y, z, w);
    }
}
