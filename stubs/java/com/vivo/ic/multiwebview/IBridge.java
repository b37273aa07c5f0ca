// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the bridge between the
// page's script and the Java handlers a view registers.
package com.vivo.ic.multiwebview;

public interface IBridge {
    /** A Java handler the page calls by name, with its data and the script function to answer. */
    interface JavaHandler {
        void handle(String data, String callbackId);
    }

    void addJavaHandler(String name, JavaHandler handler);

    /** Calls the page's script function {@code method} with {@code data}. */
    void callJs(String method, String data);
}
