/*
 * Wraps Java reflection lookups so that failures are logged through WebSiteLog and become null
 * results instead of thrown exceptions. A class from forName can feed getFieldValue or
 * getMethodSafe, and the Method from getMethodSafe can feed invokeMethod; because each step
 * returns null on failure, a caller chaining them must check every result.
 */
package com.vivo.website.core.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    private static final String TAG = "o0";

    public ReflectUtils() {
    }

    public static Class forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            WebSiteLog.error(TAG, name + "is not found!");
            return null;
        }
    }

    public static Object getFieldValue(Class cls, Object receiver, String fieldName) {
        Field field = null;

        try {
            try {
                // getField finds public fields, including inherited ones; the fallback
                // getDeclaredField finds fields of any access, but only those declared in cls
                // itself, so a private field of a superclass is never found.
                field = cls.getField(fieldName);
            } catch (NoSuchFieldException e) {
                // not a public field, fall back to the declared one
                field = cls.getDeclaredField(fieldName);
            }

            // Needed so non-public declared fields can be read; for a static field the receiver
            // may be null.
            field.setAccessible(true);
            return field.get(receiver);
        } catch (NoSuchFieldException e) {
            WebSiteLog.error(TAG, e.toString());
        } catch (IllegalAccessException e) {
            WebSiteLog.error(TAG, e.toString());
        } catch (IllegalArgumentException e) {
            WebSiteLog.error(TAG, e.toString());
        }

        return null;
    }

    /**
     * Same public-then-declared search as getFieldValue, but a missing public method is logged
     * even when the declared lookup then succeeds; returns null when both fail.
     */
    public static Method getMethodSafe(Class cls, String methodName, Class[] args) {
        Method method = null;

        try {
            method = cls.getMethod(methodName, args);
        } catch (NoSuchMethodException e) {
            WebSiteLog.error(TAG, e.toString());

            try {
                method = cls.getDeclaredMethod(methodName, args);
            } catch (NoSuchMethodException declaredException) {
                WebSiteLog.error(TAG, declaredException.toString());
            }
        }

        return method;
    }

    /**
     * Passes no arguments, so only zero-parameter methods can be called. A null result means
     * either failure or a method that returned null or void. A null method throws
     * NullPointerException, which is not caught here.
     */
    public static Object invokeMethod(Object receiver, Method method) {
        try {
            method.setAccessible(true);
            return method.invoke(receiver);
        } catch (IllegalAccessException e) {
            WebSiteLog.error(TAG, e.toString());
        } catch (IllegalArgumentException e) {
            WebSiteLog.error(TAG, e.toString());
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps an exception thrown by the invoked method itself.
            WebSiteLog.error(TAG, e.toString());
        }

        return null;
    }
}
