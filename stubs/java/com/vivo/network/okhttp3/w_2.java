// Stand-in for the vendor OkHttp fork's MultipartBody (obfuscated name kept): hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public final class w_2 {
    /** multipart/form-data */
    public static final MediaType j = new MediaType(okhttp3.MultipartBody.FORM);

    private w_2() {
    }

    public static final class a_2 {
        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        /** Sets the multipart type. */
        public a_2 d(MediaType type) {
            builder.setType(type.mediaType);
            return this;
        }

        /** Adds a form field. */
        public a_2 a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        /** Builds the multipart body. */
        public RequestBody c() {
            return RequestBody.of(builder.build());
        }
    }
}
