package com.vivo.website.core.net.okwapper;

import com.vivo.network.okhttp3.a0_2;

/**
 * One named part of a multipart form.
 */
public class MultipartPart {
    private final String name;
    private final a0_2 body;

    public MultipartPart(String name, a0_2 body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public a0_2 getBody() {
        return body;
    }
}
