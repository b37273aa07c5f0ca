/*
 * Forwards a named float array to a ShaderUniformTarget's setFloatUniform.
 */
package app.effect.shader;

final class ShaderFloatArraySetter {
    static void setFloatArray(ShaderUniformTarget targetEffect, String name, float[] vec4Value) {
        targetEffect.setFloatUniform(name, vec4Value);
    }
}
