// Stand-in for the vendor OkHttp fork's Headers (obfuscated name kept): hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public final class s_2 {
    final okhttp3.Headers headers;

    s_2(okhttp3.Headers headers) {
        this.headers = headers;
    }

    /** Number of headers. */
    public int f() {
        return headers.size();
    }

    /** Name at index. */
    public String c(int index) {
        return headers.name(index);
    }

    /** Value at index. */
    public String g(int index) {
        return headers.value(index);
    }

    public static final class a_2 {
        private final okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();

        /** Adds a header. */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** Builds the headers. */
        public s_2 d() {
            return new s_2(builder.build());
        }
    }
}
