/*
 * Calls public methods that are looked up at run time, either by matching the argument values
 * against each candidate's parameter types or by exact parameter types. Any missing method or
 * failed call becomes an IllegalStateException, so callers have one unchecked type to catch.
 */
package util;

import java.lang.reflect.Method;

/**
 * Calls methods that only some system builds have, by name.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * Calls target's public method name with args, choosing the method whose parameters take
     * them (primitives through their boxes). Throws IllegalStateException when there is none or
     * the call fails.
     */
    public static Object invokeMethod(Object target, String name, Object... args) {
        // getMethods covers the public methods the class declares or inherits, and the first one
        // in its returned order whose name and parameters fit is the one called.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                return call(method, target, args);
            }
        }
        throw new IllegalStateException("no method " + name + " on " + target.getClass().getName());
    }

    /**
     * Exact lookup: types must list the declared parameter classes, such as int.class rather than
     * Integer.class for a primitive parameter.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            return call(target.getClass().getMethod(name, types), target, args);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no method " + name + " on " + target.getClass().getName(), e);
        }
    }

    private static Object call(Method method, Object target, Object[] args) {
        try {
            // Reflective exceptions and exceptions thrown by the target come back wrapped, with
            // the cause kept. An IllegalArgumentException from invoke is unchecked and passes
            // through unwrapped.
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("call of " + method.getName() + " failed", e);
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = box(types[i]);
            // A null fits any reference parameter but no primitive one. Otherwise no widening
            // happens, so an Integer fits an int or Integer parameter but not a long one.
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
