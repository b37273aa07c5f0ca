// Stand-in for the vendor OkHttp fork's Request: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public class Request {
    final okhttp3.Request request;

    Request(okhttp3.Request request) {
        this.request = request;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        /** Adds a header. */
        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder headers(Headers headers) {
            builder.headers(headers.headers);
            return this;
        }

        public Builder post(RequestBody body) {
            builder.post(body.toOkHttp());
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
