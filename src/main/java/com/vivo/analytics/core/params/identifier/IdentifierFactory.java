/*
 * Picks the identifier provider for this process. createIdentifier tries the platform identifier
 * manager first, and overseas that manager is always accepted. Outside overseas it then tries the
 * MSA library, and otherwise returns a provider that reports nothing. Both probes log and swallow
 * their failures, so a missing class yields false instead of an exception.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.warn.OverseaUtil;
import com.vivo.identifier.IdentifierManager;

import java.lang.reflect.Method;

/**
 * 标识符工厂类
 */
public class IdentifierFactory {
    private static final String TAG = "IdentifierFactory";

    /**
     * 创建标识符提供者实例
     *
     * @param context        应用上下文
     * @param timeoutSeconds 超时等待时间(秒)
     * @return IdentifierProvider实现类实例
     */
    public static IdentifierProvider createIdentifier(Context context, int timeoutSeconds) {
        boolean isOversea = OverseaUtil.isOversea();

        if (isIdentifierManagerSupported(context, isOversea)) {
            return new VivoIdentifierSource(isOversea);
        }
        if (!isOversea && isJLibraryPresent()) {
            return new MSAExtraIdentifierGetter(timeoutSeconds);
        }

        return new UnsupportedIdentifier();
    }


    /**
     * 检查JLibrary是否存在
     *
     * @return JLibrary是否可用
     */
    public static boolean isJLibraryPresent() {
        Class jLibraryClass = null;
        try {
            // Throwable is caught because loading a class by name can fail with linkage errors as
            // well as ClassNotFoundException.
            jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
        } catch (Throwable e) {
            Logger.e(TAG, "JLibrary class not found");
        }
        return jLibraryClass != null;
    }

    /**
     * 检查标识符管理器是否支持使用
     *
     * @param context     应用上下文
     * @param isOversea 是否海外环境
     * @return 标识符管理器是否可用
     */
    public static boolean isIdentifierManagerSupported(Context context, boolean isOversea) {
        try {
            if (isOversea) {
                return true;
            } else {
                Class[] paramTypes = new Class[]{Context.class};
                Method isSupported = IdentifierManager.class.getMethod("isSupported", paramTypes);
                // The static method is invoked reflectively with the context; a missing method, or
                // a null result failing the unboxing, ends in the catch below and returns false.
                return (Boolean) isSupported.invoke(null, context);
            }
        } catch (Exception e) {
            Logger.e(TAG, "IdentifierManager class not found");
        }
        return false;
    }

}
