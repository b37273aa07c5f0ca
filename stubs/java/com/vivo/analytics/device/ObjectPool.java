// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.device;

import java.util.ArrayDeque;

/** A small pool of reusable objects; get() reuses a recycled one or makes one with the factory. */
public class ObjectPool<T extends ObjectPool.Poolable<T>> {
    private final ArrayDeque<T> free = new ArrayDeque<>();
    private final int maxSize;
    private final String name;
    private final Factory<T> factory;

    public ObjectPool(int maxSize, String name, Factory<T> factory) {
        this(0, maxSize, name, factory);
    }

    public ObjectPool(int initSize, int maxSize, String name, Factory<T> factory) {
        this.maxSize = maxSize;
        this.name = name;
        this.factory = factory;
        for (int i = 0; i < initSize; i++) {
            free.push(factory.create());
        }
    }

    public synchronized T get() {
        T t = free.poll();
        return t != null ? t : factory.create();
    }

    public synchronized void recycle(T t) {
        if (t == null) {
            return;
        }
        t.reset();
        if (free.size() < maxSize && !free.contains(t)) {
            free.push(t);
        }
    }

    public T obtain() {
        return get();
    }

    /** Trims on memory pressure: a high level empties the pool, a lower one halves it. */
    public void release(int level) {
        trim(level >= 60 ? 0 : maxSize / 2);
    }

    public synchronized void clear() {
        free.clear();
    }

    /** Keeps at most size free objects. */
    public synchronized void trim(int size) {
        while (free.size() > Math.max(0, size)) {
            free.poll();
        }
    }

    public String getName() {
        return name;
    }

    public interface Factory<T> {
        default T create() {
            return createInstance();
        }

        default T createInstance() {
            return create();
        }
    }

    public abstract static class Poolable<T> {
        protected abstract void reset();
    }
}
