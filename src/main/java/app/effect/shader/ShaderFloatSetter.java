/*
 * Forwards one named float to a ShaderUniformTarget's setFloatUniform.
 */
package app.effect.shader;

final class ShaderFloatSetter {
    static void setFloat(ShaderUniformTarget targetEffect, String name, float x) {
        targetEffect.setFloatUniform(name, x);
    }
}
