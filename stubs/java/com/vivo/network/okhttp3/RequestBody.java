// Stand-in for the vendor OkHttp fork's RequestBody: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

import java.io.IOException;

import okio.BufferedSink;

public abstract class RequestBody {

    /** Content length, -1 when unknown. */
    public long contentLength() throws IOException {
        return -1;
    }

    /** Content type. */
    public abstract MediaType contentType();

    /** Writes the body. */
    public abstract void writeTo(BufferedSink sink) throws IOException;

    /** This body as an OkHttp request body. */
    public okhttp3.RequestBody toOkHttp() {
        final RequestBody self = this;
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                MediaType type = self.contentType();
                return type == null ? null : type.mediaType;
            }

            @Override
            public long contentLength() throws IOException {
                return self.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                self.writeTo(sink);
            }
        };
    }

    /** Wraps an OkHttp request body. */
    static RequestBody of(final okhttp3.RequestBody body) {
        return new RequestBody() {
            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public MediaType contentType() {
                return body.contentType() == null ? null : new MediaType(body.contentType());
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }

            @Override
            public okhttp3.RequestBody toOkHttp() {
                return body;
            }
        };
    }
}
