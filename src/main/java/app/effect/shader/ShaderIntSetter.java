/*
 * Forwards one named int to a ShaderUniformTarget's setIntUniform.
 */
package app.effect.shader;

final class ShaderIntSetter {
    static void setInt(ShaderUniformTarget targetEffect, String name, int x) {
        targetEffect.setIntUniform(name, x);
    }
}
