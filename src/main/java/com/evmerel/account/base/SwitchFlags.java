/*
 * Holds one process-wide boolean flag, off until some caller sets it.
 */
package com.evmerel.account.base;

public final class SwitchFlags {
    public static boolean enabled = false;
}
