/*
 * Creates one private lock object when the class initialises. prepare() has an empty body, so
 * calling it only forces that initialisation.
 */
package com.vivo.website.core.utils;

public class LockHolder {

    private static final Object LOCK;

    static {
        LOCK = new Object();
    }

    public static void prepare() {
    }
}
