/*
 * Forwards one named float to a ShaderUniformTarget's setFloatUniform.
 */
package app.effect.shader;

final class MixedFloatSetter {
    static void setFloat(ShaderUniformTarget targetBgShader, String name, float x) {
        targetBgShader.setFloatUniform(name, x);
    }
}
