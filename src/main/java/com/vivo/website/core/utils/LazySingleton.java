/*
 * Creates the value on the first getValue() call using double-checked locking; if create() returns
 * null, it is called again on the next call.
 */
package com.vivo.website.core.utils;

public abstract class LazySingleton<T> {
    private volatile T value;

    public final T getValue() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }

    protected abstract T create();
}
