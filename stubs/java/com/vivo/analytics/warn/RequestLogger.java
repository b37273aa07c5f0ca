// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.warn;

import com.vivo.analytics.http.NetParams;
import com.vivo.analytics.internal.log.Logger;

/** Logs each request the client makes (debug builds). */
public final class RequestLogger {
    public void log(NetParams params) {
        Logger.d("Request", (params.getMethod() == 1 ? "POST " : "GET ") + params.getUrl()
                + (params.getQuery() != null ? "?" + params.getQuery() : ""));
    }
}
