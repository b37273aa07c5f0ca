// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.http;

import com.vivo.analytics.core.exception.HttpException;

import org.json.JSONObject;

/**
 * The outcome of a call: either the reply, with the collector's own code read from its JSON body
 * ("code", 0 is success), or the error that stopped it.
 */
public final class NetResponse {
    public final int httpCode;
    public final String body;
    public final int code;
    public final HttpException error;
    private final int traffic;

    private NetResponse(int httpCode, String body, int code, HttpException error, int traffic) {
        this.httpCode = httpCode;
        this.body = body;
        this.code = code;
        this.error = error;
        this.traffic = traffic;
    }

    static NetResponse of(HttpResponse r) {
        int code = -1;
        try {
            code = new JSONObject(r.body).optInt("code", -1);
        } catch (Exception ignored) {
            // not JSON: no collector code
        }
        return new NetResponse(r.httpCode, r.body, code, null, r.uploadLength + r.responseLength);
    }

    static NetResponse failed(HttpException e) {
        return new NetResponse(-1, null, -1, e, 0);
    }

    public boolean isNetworkOk() {
        return error == null;
    }

    public boolean isSuccessful() {
        return error == null && httpCode >= 200 && httpCode < 300;
    }

    public boolean isServerOk() {
        return isSuccessful() && code == 0;
    }

    public int getTraffic() {
        return traffic;
    }

    @Override
    public String toString() {
        return "NetResponse{http=" + httpCode + ", code=" + code + ", error=" + error + ", body=" + body + "}";
    }
}
