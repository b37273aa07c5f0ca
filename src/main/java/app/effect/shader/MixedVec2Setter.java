/*
 * Forwards a named float pair to a ShaderUniformTarget's setFloatUniform.
 */
package app.effect.shader;

final class MixedVec2Setter {
    static void setVec2(ShaderUniformTarget targetBgShader, String name, float x, float y) {
        targetBgShader.setFloatUniform(name, x, y);
    }
}
