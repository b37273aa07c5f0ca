/*
 * Lazily creates one cached thread pool shared across the process, using double-checked locking on
 * the class. The volatile field makes a pool created by one thread visible to the others.
 */
package com.evmerel.account.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步线程池，按需创建
 */
public final class ExecutorHolder {

    public static volatile ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor != null) {
            return executor;
        } else {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
            return executor;
        }
    }
}
