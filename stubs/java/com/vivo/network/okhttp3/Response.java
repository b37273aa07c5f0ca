// Stand-in for the vendor OkHttp fork's Response: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public class Response implements java.io.Closeable {
    final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public ResponseBody body() {
        return response.body() == null ? null : new ResponseBody(response.body());
    }

    @Override
    public void close() {
        response.close();
    }
}
