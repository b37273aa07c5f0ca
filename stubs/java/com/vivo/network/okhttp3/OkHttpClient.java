// Stand-in for the vendor OkHttp fork's OkHttpClient: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class OkHttpClient {
    private final okhttp3.OkHttpClient client;

    OkHttpClient(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    /** New call for a request. */
    public Call newCall(Request request) {
        return new Call(client.newCall(request.request));
    }

    public static class Builder {
        private final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);

        /** The fork reads device state from the context; plain OkHttp needs none. */
        public Builder a(Context context) {
            return this;
        }

        /** Turns the fork's own DNS and IP strategies on or off; plain OkHttp has none. */
        public Builder b(boolean enable) {
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(builder.build());
        }
    }
}
