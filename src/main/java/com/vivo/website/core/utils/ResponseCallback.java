/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package com.vivo.website.core.utils;

public final class ResponseCallback {
    public ResponseCallback() {
    }
}
