/*
 * Stands in for RuntimeShader on hosts without native graphics. The constructor records each
 * uniform's size and kind from the AGSL text, every setter checks against that record before
 * storing a value, and get reads the stored values back.
 */
package com.vivo.systemlighteffect;

import android.graphics.RuntimeShader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RuntimeShader for tests on hosts without native graphics: reads the uniforms the AGSL program
 * declares, refuses a set of an undeclared name or of the wrong size or kind (as the native side
 * does), and keeps the values set, to be read back.
 */
@Implements(RuntimeShader.class)
public class ShadowUniformShader {
    /**
     * Groups: kind, optional vector width digit, name, optional array length.
     */
    private static final Pattern UNIFORM =
            Pattern.compile("uniform\\s+(float|int|half)(\\d?)\\s+(\\w+)\\s*(?:\\[(\\d+)\\])?\\s*;");

    /**
     * Maps a name to {width × count, 1 if int}; for example, "uniform float3 p[8];" gives {24, 0}.
     * A half counts as a float.
     */
    private final Map<String, int[]> declared = new HashMap<>();
    private final Map<String, float[]> values = new HashMap<>();

    @Implementation
    protected void __constructor__(String sksl) {
        Matcher m = UNIFORM.matcher(sksl);
        while (m.find()) {
            int width = m.group(2).isEmpty() ? 1 : Integer.parseInt(m.group(2));
            int count = m.group(4) == null ? 1 : Integer.parseInt(m.group(4));
            declared.put(m.group(3), new int[]{width * count, "int".equals(m.group(1)) ? 1 : 0});
        }
        // The check needs the literal "half4 main(" and runs after the uniforms are read.
        if (!sksl.contains("half4 main(")) {
            throw new IllegalArgumentException("no main in shader");
        }
    }

    private void put(String name, float[] v, boolean isInt) {
        int[] decl = declared.get(name);
        if (decl == null) {
            throw new IllegalArgumentException("uniform " + name + " not found");
        }
        // Both the component count and the int or float kind must match the declaration.
        if (decl[0] != v.length || (decl[1] == 1) != isInt) {
            throw new IllegalArgumentException("uniform " + name + " size or type mismatch");
        }
        values.put(name, v);
    }

    @Implementation
    protected void setFloatUniform(String name, float x, float y, float z, float w, int count) {
        // copyOf keeps only the first count components.
        put(name, Arrays.copyOf(new float[]{x, y, z, w}, count), false);
    }

    @Implementation
    protected void setUniform(String name, float[] v, boolean isColor) {
        // The clone means later writes to the caller's array do not change the stored value;
        // isColor is ignored.
        put(name, v.clone(), false);
    }

    @Implementation
    protected void setIntUniform(String name, int x, int y, int z, int w, int count) {
        put(name, Arrays.copyOf(new float[]{x, y, z, w}, count), true);
    }

    public float[] get(String name) {
        // Returns the stored array itself.
        return values.get(name);
    }
}
