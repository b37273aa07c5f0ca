// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers that search the class and its super classes; null when a member is missing. */
public class ReflectionUtils {
    public static Method getMethod(Object target, String name, Class<?>[] types) {
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
    public static Field getField(Object target, String name) {
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
    public static Object getFieldValue(Object target, String name) {
        Field f = getField(target, name);
        try {
            return f == null ? null : f.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }
}
