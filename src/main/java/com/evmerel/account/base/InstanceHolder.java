/*
 * Declares only a shared volatile slot for an instance of its own type; this class never sets it.
 */
package com.evmerel.account.base;

public final class InstanceHolder {
    public static volatile InstanceHolder instance;
}
