// Stand-in for the maker's security SDK (not served by any registry), written from its callers.
package com.vivo.seckeysdk.utils;

public class SecurityKeyException extends Exception {
    public SecurityKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
