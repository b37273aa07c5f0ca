// Stand-in for the vendor OkHttp fork's MediaType: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public final class MediaType {
    final okhttp3.MediaType mediaType;

    MediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Parses a media type such as "application/json". */
    public static MediaType parse(String type) {
        okhttp3.MediaType parsed = okhttp3.MediaType.parse(type);
        return parsed == null ? null : new MediaType(parsed);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
