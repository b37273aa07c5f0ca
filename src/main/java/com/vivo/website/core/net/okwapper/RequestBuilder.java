/*
 * Collects string parameters and default headers, then turns them into a request body. The typed
 * put methods all funnel into putString, which skips empty keys and values. buildBody returns a
 * url-encoded form by default, or a multipart form once multipart parts exist. The headers are
 * copied in the constructor from HttpClientHolder's cookie headers, when there are any.
 */
package com.vivo.website.core.net.okwapper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.network.okhttp3.RequestBody;
import com.vivo.network.okhttp3.d_2;
import com.vivo.network.okhttp3.FormBody;
import com.vivo.network.okhttp3.Headers;
import com.vivo.network.okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestBuilder {

    private boolean autoHeaders = true;
    private Headers.Builder headerBuilder;
    private RequestBody requestBody;
    private HashMap<String, String> params = new HashMap<>();
    protected d_2 httpClient;
    private List<MultipartPart> multipartParts = new ArrayList<>();

    public RequestBuilder() {
        headerBuilder = new Headers.Builder();
        loadDefaultHeaders();
    }

    /**
     * Runs only in the constructor, so headers added to the shared holder later are not seen by
     * this builder.
     */
    private void loadDefaultHeaders() {
        Headers cookies = HttpClientHolder.getInstance().getCookies();
        if (cookies != null && cookies.size() > 0) {
            for (int i = 0; i < cookies.size(); i++) {
                String name = cookies.name(i);
                String value = cookies.value(i);
                headerBuilder.add(name, value);
            }
        }
    }

    public void putDouble(String key, double value) {
        putString(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * An empty or null key or value is dropped silently. A repeated key replaces the earlier
     * value, so putInt("page", 1) then putInt("page", 2) leaves "2".
     */
    public void putString(String key, String value) {
        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
            this.params.put(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in the built body.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    @NonNull
    public Headers getHeaders() {
        return headerBuilder.build();
    }

    protected RequestBody buildBody() {
        RequestBody requestBuilder = this.requestBody;
        // A preset requestBody takes priority, and the parameters are then ignored.
        if (requestBuilder == null) {
            // If a multipart body has been requested, construct the form.
            if (multipartParts.size() > 0) {
                // This flag turns true only while parameters are added, so with an empty params
                // map the multipart branch returns null.
                boolean hasAttachment = false;
                MultipartBody.Builder form = new MultipartBody.Builder();
                form.setType(MultipartBody.FORM);
                // HashMap has no set iteration order, so the order of form fields is not the order
                // in which the parameters were put.
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    form.addFormDataPart(entry.getKey(), entry.getValue());
                    hasAttachment = true;
                }
                for (MultipartPart part : multipartParts) {
                    part.getName();
                    part.getBody();
                }
                // If any parameters were added, set the form as the message body.
                if (hasAttachment) {
                    requestBuilder = form.build();
                } else {
                    requestBuilder = null;
                }
            } else {
                // If there are parameters, add them to the message body.
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Null checks matter here because setParams can install a map that holds null keys
                // or values, which putString would otherwise refuse. With no parameters this still
                // returns an empty form body, not null.
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
                requestBuilder = formBuilder.build();
            }
        }

        return requestBuilder;
    }

    /**
     * Stores the caller's map itself, so later put calls write into that map, and any entries it
     * held before are kept.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
