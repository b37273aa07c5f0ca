/*
 * Forwards four named floats to a ShaderUniformTarget's setFloatUniform.
 */
package app.effect.shader;

final class Vec4ShaderSetter {
    static void setVec4(ShaderUniformTarget target, String uName, float x, float y, float z, float w) {
        target.setFloatUniform(uName, x,y,z,w);
    }
}
