// Stand-in for the vendor OkHttp fork's FormBody (obfuscated name kept): hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public final class q_2 {

    private q_2() {
    }

    public static final class a_2 {
        private final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        /** Adds a form field. */
        public a_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** Builds the url-encoded form body. */
        public RequestBody b() {
            return RequestBody.of(builder.build());
        }
    }
}
