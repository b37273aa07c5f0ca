/*
 * Keeps one OkHttpClient that RequestBuilder reaches through getInstance. The client is built in
 * the private constructor, which only the holder's create method calls.
 */
package com.vivo.website.core.net.okwapper;

import com.vivo.network.okhttp3.Headers;
import com.vivo.network.okhttp3.OkHttpClient;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.SingletonHolder;

public class HttpClientHolder {
    private final OkHttpClient client;

    /**
     * Reads the application context from BaseApplication, so that instance must exist before the
     * first getInstance call.
     */
    private HttpClientHolder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(BaseApplication.getInstance().getApplicationContext());
        builder.b(false);
        client = builder.build();
    }

    private static final SingletonHolder<HttpClientHolder> holder =
            new SingletonHolder<HttpClientHolder>() {
                @Override
                protected HttpClientHolder create() {
                    return new HttpClientHolder();
                }
            };

    public static HttpClientHolder getInstance() {
        return holder.getValue();
    }

    /**
     * Returns null, so callers such as RequestBuilder must check for null before reading headers.
     */
    public Headers getCookies() {
        return null;
    }

    public OkHttpClient getClient() {
        return client;
    }

}
