// Stand-in for the vendor OkHttp fork's MediaType (obfuscated name kept): hands on to OkHttp 4.
package com.vivo.network.okhttp3;

public final class v_2 {
    final okhttp3.MediaType mediaType;

    v_2(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Parses a media type such as "application/json". */
    public static v_2 d(String type) {
        okhttp3.MediaType parsed = okhttp3.MediaType.parse(type);
        return parsed == null ? null : new v_2(parsed);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
