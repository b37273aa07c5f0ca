// Stand-in for the vendor OkHttp fork's Headers: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public final class Headers {
    final okhttp3.Headers headers;

    Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    /** Number of headers. */
    public int size() {
        return headers.size();
    }

    /** Name at index. */
    public String name(int index) {
        return headers.name(index);
    }

    /** Value at index. */
    public String value(int index) {
        return headers.value(index);
    }

    public static final class Builder {
        private final okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();

        /** Adds a header. */
        public Builder add(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** Builds the headers. */
        public Headers build() {
            return new Headers(builder.build());
        }
    }
}
