// Stand-in for the vendor OkHttp fork's RequestBody (obfuscated name kept): hands on to OkHttp 4.
package com.vivo.network.okhttp3;

import java.io.IOException;

import okio.BufferedSink;

public abstract class a0_2 {

    /** Content length, -1 when unknown. */
    public long a() throws IOException {
        return -1;
    }

    /** Content type. */
    public abstract v_2 b();

    /** Writes the body. */
    public abstract void f(BufferedSink sink) throws IOException;

    /** This body as an OkHttp request body. */
    public okhttp3.RequestBody toOkHttp() {
        final a0_2 self = this;
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                v_2 type = self.b();
                return type == null ? null : type.mediaType;
            }

            @Override
            public long contentLength() throws IOException {
                return self.a();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                self.f(sink);
            }
        };
    }

    /** Wraps an OkHttp request body. */
    static a0_2 of(final okhttp3.RequestBody body) {
        return new a0_2() {
            @Override
            public long a() throws IOException {
                return body.contentLength();
            }

            @Override
            public v_2 b() {
                return body.contentType() == null ? null : new v_2(body.contentType());
            }

            @Override
            public void f(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }

            @Override
            public okhttp3.RequestBody toOkHttp() {
                return body;
            }
        };
    }
}
