// Stand-in for the vendor OkHttp fork's MultipartBody: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public final class MultipartBody {
    /** multipart/form-data */
    public static final MediaType FORM = new MediaType(okhttp3.MultipartBody.FORM);

    private MultipartBody() {
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        /** Sets the multipart type. */
        public Builder setType(MediaType type) {
            builder.setType(type.mediaType);
            return this;
        }

        /** Adds a form field. */
        public Builder addFormDataPart(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        /** Builds the multipart body. */
        public RequestBody build() {
            return RequestBody.of(builder.build());
        }
    }
}
