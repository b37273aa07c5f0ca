/*
 * Every method here passes its tag, message and throwable unchanged to the WebSiteLog call of one
 * level and keeps no state, so the level an entry lands on depends only on which name the caller
 * picks.
 */
package com.vivo.website.core.utils;

/**
 * App log calls, written through WebSiteLog with its level switches.
 */
public class AppLog {

    private AppLog() {
    }

    public static void debug(String tag, String msg) {
        WebSiteLog.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable e) {
        WebSiteLog.debug(tag, msg, e);
    }

    /**
     * d is a short name for debug(tag, msg) and ends in the same WebSiteLog.debug call.
     */
    public static void d(String tag, String msg) {
        WebSiteLog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }

    public static void info(String tag, String msg, Throwable e) {
        WebSiteLog.info(tag, msg, e);
    }

    /**
     * i writes at the same info level as info(tag, msg).
     */
    public static void i(String tag, String msg) {
        WebSiteLog.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        WebSiteLog.warn(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        WebSiteLog.warn(tag, msg, e);
    }

    public static void warn(String tag, Throwable e) {
        WebSiteLog.warn(tag, e);
    }

    public static void error(String tag, String msg) {
        WebSiteLog.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        WebSiteLog.error(tag, msg, e);
    }

    public static void error(String tag, Throwable e) {
        WebSiteLog.error(tag, e);
    }

    /**
     * e, exception and errorWithThrowable all log at error level exactly as error(tag, msg, e)
     * does, so changing one of them leaves the others as they are.
     */
    public static void e(String tag, String msg, Throwable e) {
        WebSiteLog.error(tag, msg, e);
    }

    public static void exception(String tag, String msg, Throwable e) {
        WebSiteLog.error(tag, msg, e);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        WebSiteLog.error(tag, msg, e);
    }
}
