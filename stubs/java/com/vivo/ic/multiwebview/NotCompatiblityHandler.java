// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): told when a page calls a
// Java handler this app lacks, or when a handler fails.
package com.vivo.ic.multiwebview;

public interface NotCompatiblityHandler {
    void catchNotCompatiblityByLocal(String handler, Exception e);

    void catchNotCompatiblityByWeb(String javaHandler, String jsHandler);
}
