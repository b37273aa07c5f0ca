package com.vivo.website.core.utils;

/**
 * Lazily created singleton: subclasses give create(), callers read getValue() or get().
 */
public abstract class SingletonHolder<T> extends LazySingleton<T> {

    public final T get() {
        return getValue();
    }
}
