// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.exception;

public class CipherException extends RuntimeException {
    public CipherException(String message) {
        super(message);
    }
}
