/*
 * Forwards a named float pair to a ShaderUniformTarget's setFloatUniform.
 */
package app.effect.shader;

final class ShaderVec2Setter {
    static void setVec2(ShaderUniformTarget targetEffect, String name, float x, float y) {
        targetEffect.setFloatUniform(name, x, y);
    }
}
