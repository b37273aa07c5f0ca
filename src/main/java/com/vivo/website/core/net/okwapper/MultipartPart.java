/*
 * Pairs a form field name with its request body, both fixed at construction, so a multipart upload
 * can add each part under its name.
 */
package com.vivo.website.core.net.okwapper;

import com.vivo.network.okhttp3.RequestBody;

/**
 * One named part of a multipart form.
 */
public class MultipartPart {
    private final String name;
    private final RequestBody body;

    public MultipartPart(String name, RequestBody body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public RequestBody getBody() {
        return body;
    }
}
