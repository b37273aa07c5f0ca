// Stand-in for the vendor OkHttp fork's FormBody: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public final class FormBody {

    private FormBody() {
    }

    public static final class Builder {
        private final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        /** Adds a form field. */
        public Builder add(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** Builds the url-encoded form body. */
        public RequestBody build() {
            return RequestBody.of(builder.build());
        }
    }
}
