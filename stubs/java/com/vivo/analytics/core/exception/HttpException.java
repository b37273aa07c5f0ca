// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.exception;

/** A failed request; the code says which step failed (1 to 9). */
public class HttpException extends Exception {
    private final int code;
    private final String url;

    public HttpException(int code, String url, String message, Throwable cause) {
        super(message + ": " + url, cause);
        this.code = code;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public static HttpException noNetwork(String url) {
        return new HttpException(1, url, "no network", null);
    }

    public static HttpException noMatchNetType(String url) {
        return new HttpException(2, url, "net type not allowed", null);
    }

    public static HttpException urlError(String url) {
        return new HttpException(3, url, "bad url", null);
    }

    public static HttpException compressBodyFailed(String url, Throwable e) {
        return new HttpException(4, url, "compress failed", e);
    }

    public static HttpException encryptBodyFailed(String url, Throwable e) {
        return new HttpException(5, url, "encrypt failed", e);
    }

    public static HttpException encryptBodyLengthFailed(String url, int originLen, int encodeLen) {
        return new HttpException(5, url, "encrypted length " + encodeLen + " < " + originLen, null);
    }

    public static HttpException errorHttpCode(String url, int httpCode, long cost, Throwable e) {
        return new HttpException(6, url, "http code " + httpCode + " after " + cost + " ms", e);
    }

    public static HttpException requestHttpFailed(String url, long cost, Throwable e) {
        return new HttpException(7, url, "request failed after " + cost + " ms", e);
    }

    public static HttpException requestHttpThrowError(String url, long cost, Throwable e) {
        return new HttpException(8, url, "request error after " + cost + " ms", e);
    }
}
