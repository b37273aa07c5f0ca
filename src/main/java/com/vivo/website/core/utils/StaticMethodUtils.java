/*
 * Loads classes by name and invokes declared static methods reflectively, letting every reflection
 * exception propagate to the caller.
 */
package com.vivo.website.core.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StaticMethodUtils {
    private static final String TAG = StaticMethodUtils.class.getSimpleName() + " ";

    public StaticMethodUtils() {
    }

    public static Object invokeStatic(Class<?> aClass, String methodName, Class<?>[] parameterTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getDeclaredMethod searches only methods declared in aClass, not inherited ones.
        Method method = aClass.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        // The null receiver suits static methods; for an instance method, invoke throws
        // NullPointerException.
        return method.invoke(null, args);
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
