// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective calls into the vendor framework (night-mode hooks on views and canvases, device-type queries). Each
 * member is looked up by name; where the platform has none (stock Android), the call does nothing and a query
 * answers null or false.
 */
public class ReflectUtils {
    /** Calls a static method; null when the class or method is missing or throws. */
    public static Object invokeStatic(String className, String method, Class<?>[] types, Object[] args) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(method, types == null ? new Class<?>[0] : types);
            m.setAccessible(true);
            return m.invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable t) {
            return null;
        }
    }
    /** Calls an instance method; null when missing. */
    public static Object invokeMethod(Object target, String method, Class<?>[] types, Object[] args) {
        Method m = target == null ? null : ReflectionUtils.getMethod(target, method, types == null ? new Class<?>[0] : types);
        try {
            return m == null ? null : m.invoke(target, args == null ? new Object[0] : args);
        } catch (Throwable t) {
            return null;
        }
    }
    /** A field's value; null when missing. */
    public static Object getFieldValue(Object target, String field) { return ReflectionUtils.getFieldValue(target, field); }
    public static Field getDeclaredField(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }
    private static void call(Object target, String method, int value) { invokeMethod(target, method, new Class<?>[]{int.class}, new Object[]{value}); }

    public static void setNightMode(View view, int mode) { call(view, "setNightMode", mode); }
    public static void setViewMode(View view, int mode) { setNightMode(view, mode); }
    public static void applyViewMode(View view, int mode) { setNightMode(view, mode); }
    public static void setViewCompatFlag(View view, int mode) { setNightMode(view, mode); }
    public static void configureView(ViewGroup view, int mode) { setNightMode(view, mode); }
    public static void setGroupFlag(ViewGroup view, int mode) { setNightMode(view, mode); }
    public static void setImageLevel(ImageView view, int mode) { setNightMode(view, mode); }
    public static void setOverScrollMode(View view, int mode) { if (view != null) view.setOverScrollMode(mode); }
    public static void setCanvasNightMode(Canvas canvas, int mode) { call(canvas, "setNightMode", mode); }
    public static void applyCanvasMode(Canvas canvas, int mode) { setCanvasNightMode(canvas, mode); }
    public static void applyCanvasCompat(Canvas canvas, int mode) { setCanvasNightMode(canvas, mode); }
    public static void prepareCanvas(Canvas canvas, int mode) { setCanvasNightMode(canvas, mode); }

    /** The vendor ROM tells its version through a system property; stock Android has none. */
    public static boolean hasRomVersion() { return !FeatureUtils2.prop("torviria.rom.version", "").isEmpty(); }
    public static boolean isVos() { return FeatureUtils2.isVos(); }
    public static boolean isVos5() { return isVos() && FeatureUtils2.getRomVersion() >= 5.0f && FeatureUtils2.getRomVersion() < 6.0f; }
    public static boolean isOsVersion7() { return isVos() && FeatureUtils2.getRomVersion() >= 7.0f; }
    public static boolean isOverseas() { return isVos(); }
    public static boolean isGlobalRom() { return isOverseas(); }
    /** The device type the vendor framework reports ("foldable", "tablet"); none here. */
    private static String deviceType() {
        Object type = invokeStatic("android.util.FtDeviceInfo", "getDeviceType", new Class<?>[0], new Object[0]);
        return type == null ? "" : type.toString();
    }
    public static boolean isPad() { return "tablet".equals(deviceType()); }
    public static boolean isFoldOrPad() { return isPad() || "foldable".equals(deviceType()); }
    /** Ram-less (memory-saving) feature checks apply on the vendor platform only. */
    public static boolean isRamlessFeatureCheck() { return hasRomVersion(); }
    /** Light styling of text on the vendor platform. */
    public static boolean u() { return hasRomVersion(); }
}
