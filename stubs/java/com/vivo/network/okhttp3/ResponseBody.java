// Stand-in for the vendor OkHttp fork's ResponseBody: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

import java.io.IOException;
import java.io.InputStream;

public class ResponseBody implements java.io.Closeable {
    final okhttp3.ResponseBody body;

    ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    public String string() throws IOException {
        return body.string();
    }

    @Override
    public void close() {
        body.close();
    }
}
