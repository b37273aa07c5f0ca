/*
 * A Runnable whose run method does nothing at all.
 */
package com.torviria.core.utils;

/**
 * @hide
 */

class EmptyRunnable implements Runnable {

    @Override
    public void run() {
    }
}
