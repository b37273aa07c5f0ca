/*
 * Performs one blocking HTTP GET or POST described by a NetParams object and turns the outcome
 * into an HttpResponse or an HttpException. execute checks connectivity and the allowed network
 * type, compresses and then encrypts a POST body through encodeBody, appends the query, and opens
 * a connection with timeouts and optional TLS settings. It then applies the headers, sends the
 * request via setMethod, and reads the status and flattened headers. When a body is expected it is
 * read through a pooled buffer and decoded with the Content-Type charset; failures are reported
 * through a NetworkReporter event before being rethrown. The connection is disconnected in
 * execute's finally block unless body reading has begun, in which case closing the
 * ConnectionInputStream disconnects it.
 */
package com.vivo.analytics.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.traffic.TrafficStats;
import com.vivo.analytics.internal.report.net.NetworkReporter;
import com.vivo.analytics.core.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

final class HttpCallImpl {
    private static final String TAG = "HttpCallImpl";
    /**
     * Charset used by getCharset when the Content-Type header carries no charset parameter.
     */
    private static final String DEFAULT_CHARSET = "ISO-8859-1";
    /**
     * Bodies larger than 2097152 bytes (2 MiB) are only reported by encodeBody; they are still
     * encoded and sent.
     */
    private static final long LARGE_BODY_SIZE = 2097152L;
    /**
     * Static, so every HttpCallImpl shares it; readFully borrows a read buffer from it and returns
     * that buffer in its finally block.
     */
    private static final PooledByteArrayStream.ByteArrayPool BUFFER_POOL = new PooledByteArrayStream.ByteArrayPool(8192);
    /**
     * Lower bound of the 1xx range that shouldReadBody treats as having no body.
     */
    private static final int HTTP_INFO_CODE = 100;

    private NetParams request;
    private NetworkMonitor networkMonitor;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;
    /**
     * Passed to NetworkReporter.create for every event built in this class.
     */
    private final boolean statsEnabled;

    HttpCallImpl(NetParams request,
                 NetworkMonitor networkMonitor,
                 SSLSocketFactory sslSocketFactory,
                 HostnameVerifier hostnameVerifier,
                 boolean statsEnabled) {
        this.request = request;
        this.networkMonitor = networkMonitor;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.statsEnabled = statsEnabled;
    }

    /**
     * The connectivity check runs first, then the net-type check, then the URL check, so a missing
     * network is reported even when the URL is empty.
     */
    public HttpResponse execute() throws HttpException {
        if (networkMonitor != null) {
            if (!networkMonitor.isConnected()) {
                throw HttpException.noNetwork(request.getUrl());
            }
        }
        // -1 when there is no monitor; this value travels into the HttpResponse and into every
        // reported event.
        int netType = networkMonitor != null ? networkMonitor.getNetType() : -1;
        if (!request.ignoreNetType()) {
            if (networkMonitor != null && !networkMonitor.isNetTypeAllowed(request.getAllowedNetType(), netType)) {
                throw HttpException.noMatchNetType(request.getUrl());
            }
        }
        if (TextUtils.isEmpty(request.getUrl())) {
            Logger.warn(TAG, "url is empty!");
            throw HttpException.urlError(request.getUrl());
        }
        // startTime is wall-clock time for the event record, while costTime is a monotonic base
        // from which every reported duration is measured.
        long startTime = System.currentTimeMillis();
        long costTime = SystemClock.elapsedRealtime();
        HttpURLConnection connection = null;
        // -1 means no status has been read yet; the IOException handler uses this to choose
        // between an HTTP-code error and a plain request error.
        int responseCode = -1;
        // 读取body后由响应流负责断开连接
        boolean readingBody = false;
        // 构建上报器
        NetworkReporter.ReportEvent event = NetworkReporter.create(request, statsEnabled);
        try {
            byte[] requestBody = null;
            // Method 1 is POST (see setMethod), and only a POST body is encoded.
            if (request.getMethod() == 1) {
                byte[] originBody = request.getBody();
                requestBody = encodeBody(request, originBody);
                // A non-null body that encodes to null counts as an encoding failure with encoded
                // length 0.
                if (originBody != null && requestBody == null) {
                    throw HttpException.encryptBodyLengthFailed(request.getUrl(), originBody.length, 0);
                }
                if (requestBody != null) {
                    // Added before the headers are copied onto the connection below, so it is sent
                    // with the encoded byte count.
                    request.addHeader("len", String.valueOf(requestBody.length));
                }
            }
            String url = request.getUrl();
            String query = request.getQuery();
            if (!TextUtils.isEmpty(query)) {
                url += url.contains("?") ? ("&" + query) : ("?" + query);
            }
            URL parsedUrl = new URL(url);
            connection = openConfiguredConnection(parsedUrl, request);
            String localAddress = "";
            // The DNS lookup is only for the debug line; any failure is swallowed and leaves the
            // address empty.
            if (Logger.isDetailEnabled()) {
                InetAddress address = null;
                try {
                    address = InetAddress.getByName(parsedUrl.getHost());
                } catch (Exception e) {
                }
                localAddress = address != null ? address.getHostAddress() : "";
            }
            if (Logger.DEBUG) {
                Logger.debug(TAG, "request url: " + url + ", ip: " + localAddress + ", sequence: " + request.getSequence());
            }
            Map<String, String> requestHeaders = request.getHeaders();
            for (Map.Entry<String, String> headerEntry : requestHeaders.entrySet()) {
                String headerName = headerEntry.getKey();
                String headerValue = headerEntry.getValue();
                connection.setRequestProperty(headerName, headerValue);
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "request header: " + headerName + "->" + headerValue);
                }
            }
            // Must follow the header loop, because for POST it opens the output stream, and
            // request properties cannot be set after that.
            setMethod(connection, request, requestBody);
            // This call actually sends the request; HttpURLConnection returns -1 when the reply is
            // not valid HTTP.
            responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            // 解析header
            Map<String, String> responseHeaders = flattenHeaders(connection.getHeaderFields());
            // 是否返回body
            boolean withBody = shouldReadBody(request.getMethod(), responseCode);
            // For 1xx, 204 and 304 the response carries an empty body and 0 response bytes, and
            // finally disconnects because readingBody is still false.
            if (!withBody) {
                // 无实体，直接返回结果
                HttpResponse response = HttpResponse.create(
                        responseCode, "", responseHeaders, netType, requestBody == null ? 0 : requestBody.length, 0);
                return response;
            } else {
                // Set before reading so that finally leaves the disconnect to
                // ConnectionInputStream.close, which readFully calls.
                readingBody = true;
                // getContentLength is -1 when the length is unknown; it is only a size hint for
                // the pooled output stream.
                byte[] responseContents = readFully(new ConnectionInputStream(connection), connection.getContentLength());
                String responseBody = "";
                if (responseContents != null) {
                    // 获取body编码
                    try {
                        // new String throws UnsupportedEncodingException for an unknown charset
                        // name; the platform default is then used instead.
                        responseBody = new String(responseContents, getCharset(responseHeaders));
                    } catch (UnsupportedEncodingException e) {
                        responseBody = new String(responseContents, Charset.defaultCharset());
                    }
                }
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "http response: " + responseBody);
                }
                int uploadLen = requestBody != null ? requestBody.length : 0;
                int respLen = responseContents.length;
                HttpResponse response = HttpResponse.create(responseCode, responseBody, responseHeaders, netType, uploadLen, respLen);
                // A tagged request only reports a failure event when the response is null or not
                // successful; an untagged one instead counts upload traffic when the body is
                // non-empty, stats exist, net type is not ignored and netType is not 1.
                if (!TextUtils.isEmpty(request.getTag())) {
                    if (response == null || !response.isSuccess()) {
                        event.responseError(netType, responseCode, responseBody).report();
                    }
                } else {
                    if (!TextUtils.isEmpty(responseBody)) {
                        TrafficStats trafficStats = request.getTrafficStats();
                        if (trafficStats != null
                                && (!request.ignoreNetType() && netType != 1)) {
                            boolean statsCount = trafficStats.count(
                                    request.getStatsKey(), request.getStatsCategory(), uploadLen, request.getStatsExtra());
                            if (Logger.DEBUG) {
                                Logger.debug(TAG, "traffic stats count of result: " + statsCount);
                            }
                        }
                    }
                }
                return response;
            }
        } catch (IOException e) {
            long cost = SystemClock.elapsedRealtime() - costTime;
            if (!isSuccessCode(responseCode) && responseCode != -1) {
                event.httpCodeError(netType, responseCode, e, startTime, cost).report();
                throw HttpException.errorHttpCode(request.getUrl(), responseCode, cost, e);
            }
            event.requestError(netType, e, startTime, cost).report();
            throw HttpException.requestHttpFailed(request.getUrl(), cost, e);
        } catch (AssertionError error) {
            long cost = SystemClock.elapsedRealtime() - costTime;
            event.requestError(netType, error, startTime, cost).report();
            throw HttpException.requestHttpThrowError(request.getUrl(), cost, error);
        } catch (InternalError error) {
            long cost = SystemClock.elapsedRealtime() - costTime;
            event.requestError(netType, error, startTime, cost).report();
            throw HttpException.requestHttpThrowError(request.getUrl(), cost, error);
        } catch (Throwable t) {
            long cost = SystemClock.elapsedRealtime() - costTime;
            event.requestError(netType, t, startTime, cost).report();
            throw HttpException.requestHttpThrowError(request.getUrl(), cost, t);
        } finally {
            // Once readingBody is true, the stream owns the connection, so it is not disconnected
            // here.
            if (!readingBody && connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * True only for 200 through 299.
     */
    private static boolean isSuccessCode(int httpCode) {
        return httpCode < 200 || httpCode >= 300 ? false : true;
    }

    /**
     * False for 100–199, 204 and 304, the statuses that carry no entity; every other status is
     * read, including error codes.
     */
    private static boolean shouldReadBody(int method, int responseCode) {
        return (HTTP_INFO_CODE <= responseCode && responseCode < HttpURLConnection.HTTP_OK) ||
                responseCode == HttpURLConnection.HTTP_NO_CONTENT ||
                responseCode == HttpURLConnection.HTTP_NOT_MODIFIED ? false : true;
    }

    /**
     * HttpURLConnection's getInputStream throws for error statuses, so the error stream is used to
     * keep an error body readable, and an empty stream is used when there is none.
     */
    private static InputStream getResponseStream(HttpURLConnection connection) {
        try {
            return connection.getInputStream();
        } catch (IOException ex) {
            InputStream errorStream = connection.getErrorStream();
            return errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]);
        }
    }

    /**
     * Ties the connection's lifetime to its response stream: closing the stream always
     * disconnects, even if closing the underlying stream throws.
     */
    static class ConnectionInputStream extends FilterInputStream {
        private final HttpURLConnection connection;

        ConnectionInputStream(HttpURLConnection connection) {
            super(HttpCallImpl.getResponseStream(connection));
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            try {
                super.close();
            } finally {
                this.connection.disconnect();
            }
        }
    }

    /**
     * Falls back to ISO-8859-1 when no charset is declared.
     */
    public static String getCharset(Map<String, String> headers) {
        return parseCharset(headers, HttpCallImpl.DEFAULT_CHARSET);
    }

    /**
     * Returns null input unchanged; otherwise it compresses and then encrypts, and each step runs
     * only when its flag is set and a monitor exists. Each failure is reported and thrown as a
     * specific HttpException.
     */
    private byte[] encodeBody(NetParams realParams, byte[] body) throws HttpException {
        boolean debug = false;
        if (body != null) {
            if (Logger.DEBUG) {
                debug = true;
                Logger.debug(TAG, "origin size: " + body.length);
            }
            // This event is separate from the one execute builds, so body problems are reported on
            // their own.
            NetworkReporter.ReportEvent event = NetworkReporter.create(realParams, statsEnabled);
            long bodySize = body.length;
            if (bodySize > LARGE_BODY_SIZE) {
                event.largeBody(bodySize)
                        .report();
            }
            if (realParams.isCompress() && networkMonitor != null) {
                long start = 0;
                if (debug) {
                    start = SystemClock.elapsedRealtime();
                }
                try {
                    body = networkMonitor.compress(body);
                } catch (IOException e) {
                    event.bodyError(e).report();
                    throw HttpException.compressBodyFailed(realParams.getUrl(), e);
                }
                if (debug) {
                    if (body != null) {
                        Logger.debug(TAG, "compress size: " + body.length + ", use: " + (SystemClock.elapsedRealtime() - start) + " ms");
                    } else {
                        Logger.debug(TAG, "compress size: " + -1 + ", use: " + (SystemClock.elapsedRealtime() - start) + " ms");
                    }
                }
            }
            // Measured after compression, so the check below compares the input and output of
            // encryption only.
            int originLen = 0;
            if (body != null) {
                originLen = body.length;
            }
            if (realParams.isEncrypt() && networkMonitor != null) {
                long start = 0;
                if (debug) {
                    start = SystemClock.elapsedRealtime();
                }
                try {
                    body = networkMonitor.encrypt(body);
                } catch (Exception e) {
                    event.bodyError(e).report();
                    throw HttpException.encryptBodyFailed(realParams.getUrl(), e);
                }
                int encodeLen = 0;
                if (body != null) {
                    encodeLen = body.length;
                }
                // The encrypted output must be non-empty and at least as long as its input: 100
                // compressed bytes encrypted to 96 fails here, while an empty input skips the
                // check.
                if (originLen > 0 && (encodeLen <= 0 || encodeLen < originLen)) {
                    event.bodyLengthError(originLen, encodeLen).report();
                    throw HttpException.encryptBodyLengthFailed(realParams.getUrl(), originLen, encodeLen);
                }
                if (debug) {
                    if (body != null) {
                        Logger.debug(TAG, "encrypt size: " + body.length + ", use: " + (SystemClock.elapsedRealtime() - start) + " ms");
                    } else {
                        Logger.debug(TAG, "encrypt size: " + -1 + ", use: " + (SystemClock.elapsedRealtime() - start) + " ms");
                    }
                }
            }
        }
        return body;
    }

    /**
     * Copies the stream in 1024-byte chunks into a pooled stream sized by the hint. The result is
     * taken before finally runs, which closes the input, thereby disconnecting a
     * ConnectionInputStream, and then returns the buffer and releases the output stream.
     */
    private byte[] readFully(InputStream in, int contentLength) throws IOException {
        PooledByteArrayStream bytes = new PooledByteArrayStream(BUFFER_POOL, contentLength);
        byte[] buffer = null;
        try {
            buffer = BUFFER_POOL.getBuf(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(TAG, "Error occurred when closing InputStream");
                }
            }
            BUFFER_POOL.returnBuf(buffer);
            bytes.close();
        }
    }

    private void writeBodyIfPresent(HttpURLConnection connection,
                                    NetParams request, byte[] postData) throws IOException {
        if (postData != null) {
            writeBody(connection, request, postData);
        }
    }

    /**
     * setDoOutput must precede getOutputStream. Request headers are applied before this call, so a
     * caller-supplied Content-Type wins over request.getContentType().
     */
    private void writeBody(HttpURLConnection connection, NetParams request, byte[] postData) throws IOException {
        connection.setDoOutput(true);
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", request.getContentType());
        }
        OutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(postData);
        out.close();
    }

    /**
     * Timeouts are narrowed from long to int. The TLS factory and verifier are applied only to
     * https URLs, where the connection is an HttpsURLConnection.
     */
    private HttpURLConnection openConfiguredConnection(URL url, NetParams request) throws IOException {
        HttpURLConnection connection = createConnection(url);
        int timeoutMs = (int) request.getConnectTimeout();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout((int) request.getReadTimeout());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        if ("https".equals(url.getProtocol()) && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        if ("https".equals(url.getProtocol()) && hostnameVerifier != null) {
            ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
        }
        return connection;
    }

    /**
     * Overridable hook for creating the raw connection; it copies the JVM-wide redirect default
     * onto this instance.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    /**
     * Maps 0 to GET and 1 to POST, writing the body only for POST; any other value throws
     * IllegalStateException.
     */
    void setMethod(HttpURLConnection connection, NetParams request, byte[] postData) throws IOException {
        int method = request.getMethod();
        switch (method) {
            case 0:
                connection.setRequestMethod("GET");
                break;
            case 1:
                connection.setRequestMethod("POST");
                writeBodyIfPresent(connection, request, postData);
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Skips the null key that HttpURLConnection uses for the status line; when a header has
     * several values, the last one in its list is kept, so values a and b leave b.
     */
    static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> flatResponseHeaders = new HashMap<>(headers.size());
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    flatResponseHeaders.put(entry.getKey(), value);
                }
            }
        }
        return flatResponseHeaders;
    }

    /**
     * The Content-Type lookup uses that exact key. For "application/json; charset=UTF-8", the
     * split on ";" yields " charset=UTF-8" at index 1, which is trimmed and split on "=" into
     * charset and UTF-8, so "UTF-8" is returned. Index 0, the media type, is skipped.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }
}
