package app.effect.shader;

/**
 * A shader whose uniforms are set by name; RuntimeShader's own setters satisfy it.
 */
public interface ShaderUniformTarget {
    void setFloatUniform(String name, float x);

    void setFloatUniform(String name, float x, float y);

    void setFloatUniform(String name, float x, float y, float z, float w);

    void setFloatUniform(String name, float[] values);

    void setIntUniform(String name, int x);
}
