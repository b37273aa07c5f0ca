package com.vivo.website.core.utils;

/**
 * Log calls of the core account manager, written through WebSiteLog.
 */
public class Log {

    private Log() {
    }

    public static void debug(String tag, String msg) {
        WebSiteLog.debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        WebSiteLog.error(tag, msg);
    }
}
