// Stand-in for the maker's security SDK (not served by any registry), written from its callers.
package com.vivo.security;

public class JVQException extends Exception {
    public JVQException(String message, Throwable cause) {
        super(message, cause);
    }
}
