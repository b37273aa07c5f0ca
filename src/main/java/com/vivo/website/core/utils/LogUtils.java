/*
 * Every method hands its arguments unchanged to WebSiteLog and holds no state. The short and long
 * names (d/debug, e/error, i/info) are pairs that reach the same level, so either name gives the
 * same output.
 */
package com.vivo.website.core.utils;

/**
 * Log calls of the screens, written through WebSiteLog.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        WebSiteLog.debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable e) {
        WebSiteLog.debug(tag, msg, e);
    }

    public static void debug(String tag, String msg) {
        WebSiteLog.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable e) {
        WebSiteLog.debug(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        WebSiteLog.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        WebSiteLog.error(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        WebSiteLog.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        WebSiteLog.error(tag, msg, e);
    }

    public static void i(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }

    public static void i(String tag, String msg, Throwable e) {
        WebSiteLog.info(tag, msg, e);
    }

    public static void info(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }

    public static void info(String tag, String msg, Throwable e) {
        WebSiteLog.info(tag, msg, e);
    }

    /**
     * log has no level in its name, but it writes at info level, the same as info(tag, msg).
     */
    public static void log(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }
}
