// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): the answer to a TLS error, over
// android.webkit.SslErrorHandler.
package com.vivo.ic.webkit;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
