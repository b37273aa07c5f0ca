// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts form data (or a file) to an account server on the SDK's pool and hands the body of a 200
 * answer to onSuccess, anything else to onFailure. Callbacks run on the pool thread.
 */
public final class HttpRequestManager {
    private static final HttpRequestManager INSTANCE = new HttpRequestManager();

    public static HttpRequestManager getInstance() {
        return INSTANCE;
    }

    public void post(String url, Map<String, String> params, RequestCallback callback) {
        CommandExecutor.executor.execute(() -> execute(url, params, null, callback));
    }

    public void request(String url, Map<String, String> params, RequestCallback callback) {
        post(url, params, callback);
    }

    public void sendRequest(String url, Map<String, String> params, RequestCallback callback) {
        post(url, params, callback);
    }

    public void upload(String url, File file, Map<String, String> params, RequestCallback callback) {
        CommandExecutor.executor.execute(() -> execute(url, params, file, callback));
    }

    private static void execute(String url, Map<String, String> params, File file, RequestCallback callback) {
        int code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String boundary = "----account" + System.nanoTime();
            connection.setRequestProperty("Content-Type", file == null
                    ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(file == null ? form(params) : multipart(params, file, boundary));
            }
            code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("http " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                callback.onSuccess(code, new String(readAll(in), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            AccountLogger.w("HttpRequestManager", url + ": " + e);
            callback.onFailure(code, e);
        }
    }

    private static byte[] form(Map<String, String> params) throws java.io.IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] multipart(Map<String, String> params, File file, String boundary) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = new FileInputStream(file)) {
            out.write(readAll(in));
        }
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
