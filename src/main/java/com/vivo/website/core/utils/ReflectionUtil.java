/*
 * Calls methods through reflection, including the hidden SystemProperties.get, with any failure
 * returning the caller's default.
 */
package com.vivo.website.core.utils;

import java.lang.reflect.Method;

public class ReflectionUtil {
    /**
     * getDeclaredMethod finds only methods declared on cls itself, not inherited ones;
     * setAccessible lets private ones be invoked.
     */
    public static Method getAccessibleMethod(Class<?> cls,
                                             String methodName,
                                             Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = getAccessibleMethod(clz, "get", String.class, String.class);
            // Invoked with a null receiver because get is static.
            return (String) getMethod.invoke(null, key, def);
        } catch (Exception e) {
            WebSiteLog.error("ReflectionUnit", "getSystemPropertiesStringValues" + e);
        }
        return def;
    }
}
