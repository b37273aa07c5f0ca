// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.http;

import com.vivo.analytics.internal.traffic.TrafficStats;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** One request: method 0 GET / 1 POST, url, query, headers, body and how to code and count it. */
public final class NetParams {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final int method;
    private final String url;
    private String query;
    private byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean compress;
    private boolean encrypt;
    private boolean ignoreNetType;
    private int allowedNetType;
    private String tag;
    private final String contentType = "application/octet-stream";
    private long connectTimeout = 15000;
    private long readTimeout = 15000;
    private TrafficStats trafficStats;
    private String statsKey;
    private int statsCategory;
    private String statsExtra;
    private final int sequence = SEQUENCE.incrementAndGet();

    public NetParams(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public NetParams setQuery(String query) {
        this.query = query;
        return this;
    }

    public NetParams setBody(byte[] body) {
        this.body = body;
        return this;
    }

    public NetParams addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public NetParams setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public NetParams setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public NetParams setIgnoreNetType(boolean ignore) {
        this.ignoreNetType = ignore;
        return this;
    }

    public NetParams setAllowedNetType(int allowed) {
        this.allowedNetType = allowed;
        return this;
    }

    public NetParams setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public NetParams setTimeouts(long connectMillis, long readMillis) {
        this.connectTimeout = connectMillis;
        this.readTimeout = readMillis;
        return this;
    }

    public NetParams setTrafficStats(TrafficStats stats, String key, int category, String extra) {
        this.trafficStats = stats;
        this.statsKey = key;
        this.statsCategory = category;
        this.statsExtra = extra;
        return this;
    }

    public int getMethod() { return method; }
    public String getUrl() { return url; }
    public String getQuery() { return query; }
    public byte[] getBody() { return body; }
    public Map<String, String> getHeaders() { return headers; }
    public boolean isCompress() { return compress; }
    public boolean isEncrypt() { return encrypt; }
    public boolean ignoreNetType() { return ignoreNetType; }
    public int getAllowedNetType() { return allowedNetType; }
    public String getTag() { return tag; }
    public String getContentType() { return contentType; }
    public long getConnectTimeout() { return connectTimeout; }
    public long getReadTimeout() { return readTimeout; }
    public TrafficStats getTrafficStats() { return trafficStats; }
    public String getStatsKey() { return statsKey; }
    public int getStatsCategory() { return statsCategory; }
    public String getStatsExtra() { return statsExtra; }
    public int getSequence() { return sequence; }
}
