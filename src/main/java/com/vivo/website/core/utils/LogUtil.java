package com.vivo.website.core.utils;

/**
 * Log calls of the device-AI ranking, written through WebSiteLog.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        WebSiteLog.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }

    public static void i(String tag, String msg, Throwable e) {
        WebSiteLog.info(tag, msg, e);
    }
}
