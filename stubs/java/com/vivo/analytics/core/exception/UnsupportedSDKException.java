// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.exception;

public class UnsupportedSDKException extends RuntimeException {
    public UnsupportedSDKException(String message) {
        super(message);
    }
}
