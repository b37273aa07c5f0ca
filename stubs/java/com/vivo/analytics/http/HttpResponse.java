// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.http;

import java.util.Map;

/** A reply as read off the connection. */
public final class HttpResponse {
    public final int httpCode;
    public final String body;
    public final Map<String, String> headers;
    public final int netType;
    public final int uploadLength;
    public final int responseLength;

    private HttpResponse(int httpCode, String body, Map<String, String> headers, int netType, int up, int down) {
        this.httpCode = httpCode;
        this.body = body;
        this.headers = headers;
        this.netType = netType;
        this.uploadLength = up;
        this.responseLength = down;
    }

    public static HttpResponse create(int httpCode, String body, Map<String, String> headers, int netType, int up, int down) {
        return new HttpResponse(httpCode, body, headers, netType, up, down);
    }

    public boolean isSuccess() {
        return httpCode >= 200 && httpCode < 300;
    }
}
