/*
 * doGet and doPost differ only in the post flag passed to execute. call builds the request from
 * the builder's headers and body, runs it synchronously on the shared client, and gives the status
 * code and body text to the handler; any status, including an error code, counts as a response.
 */
package com.vivo.website.core.net.okwapper;

import com.vivo.network.okhttp3.Request;
import com.vivo.network.okhttp3.RequestBody;
import com.vivo.network.okhttp3.FormBody;
import com.vivo.network.okhttp3.Response;
import com.vivo.network.okhttp3.ResponseBody;
import com.vivo.website.core.utils.ThreadUtils;
import com.vivo.website.core.utils.WebSiteLog;

import executor.BackgroundExecutor;

/**
 * GET and form POST over the shared client. A call on the main thread is moved to the
 * background executor; otherwise it runs on the calling thread.
 */
public class OkWrapper {

    /**
     * Receives the HTTP code and body text, or the failure when no response came.
     */
    public interface ResponseHandler {
        void onResponse(int httpCode, String body);

        void onFailure(Exception e);
    }

    private OkWrapper() {
    }

    public static void doGet(String url, RequestBuilder client, ResponseHandler handler) {
        execute(url, client, false, handler);
    }

    public static void doPost(String url, RequestBuilder client, ResponseHandler handler) {
        execute(url, client, true, handler);
    }

    private static void execute(final String url, final RequestBuilder client, final boolean post,
                                final ResponseHandler handler) {
        // Blocking network I/O on the Android main thread is refused by the platform, so such
        // calls are queued; the handler then runs on a background thread, not the caller's.
        if (ThreadUtils.isMainThread()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    call(url, client, post, handler);
                }
            });
        } else {
            call(url, client, post, handler);
        }
    }

    private static void call(String url, RequestBuilder client, boolean post, ResponseHandler handler) {
        int code;
        String text;
        try {
            Request.Builder builder = new Request.Builder().url(url).headers(client.getHeaders());
            if (post) {
                RequestBody body = client.buildBody();
                // A POST must carry a body, so an empty form body is sent when the builder
                // produces none.
                builder.post(body != null ? body : new FormBody.Builder().build());
            }
            Response response = HttpClientHolder.getInstance().getClient().newCall(builder.build()).execute();
            code = response.code();
            ResponseBody responseBody = response.body();
            // Reading the text blocks until the whole body has arrived. A missing body becomes an
            // empty string, and an exception while reading goes to onFailure just like a
            // connection error.
            text = responseBody == null ? "" : responseBody.string();
        } catch (Exception e) {
            WebSiteLog.error("OkWrapper", "request failed: " + url, e);
            if (handler != null) {
                handler.onFailure(e);
            }
            // Returning here means a failed request never also reaches onResponse, so each call
            // ends in one handler method, or in none when handler is null.
            return;
        }
        WebSiteLog.info("OkWrapper", "response " + code + " " + url);
        if (handler != null) {
            handler.onResponse(code, text);
        }
    }
}
