/*
 * Forwards a named float array to a ShaderUniformTarget's setFloatUniform.
 */
package app.effect.shader;

final class ArrayUniformSetter {
    static void setFloatArray(ShaderUniformTarget targetBgShader, String name, float[] vec4Value) {
        targetBgShader.setFloatUniform(name, vec4Value);
    }
}
