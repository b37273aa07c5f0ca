/*
 * Thread-safe holder, with every method synchronized, for one network response: store() records
 * the body, headers and time, each take method hands its value out once and nulls it, and reset()
 * clears everything and marks it ready again.
 */
package app.response;

import com.vivo.network.okhttp3.ResponseBody;

import logging.AppLogger;

import config.AppSettings;

import java.util.Map;

public class SyncResponse {

    private boolean pending;
    private byte[] body = null;
    private ResponseBody response = null;
    private long timestamp = 0;
    private Map<String, String> headers;
    private boolean ready = false;

    public SyncResponse() {
    }

    public synchronized void markReady() {
        ready = true;
    }

    public synchronized Map<String, String> getHeaders() {
        // Inserts the wildcard CORS header into the stored map in place on first read.
        if (headers != null && !headers.containsKey("Access-Control-Allow-Origin")) {
            headers.put("Access-Control-Allow-Origin", "*");
        }
        return headers;
    }

    public synchronized ResponseBody takeResponse() {
        // A second call returns null until store() runs again.
        ResponseBody taken = response;
        response = null;
        return taken;
    }

    public synchronized byte[] takeBody() {
        byte[] taken = body;
        body = null;
        return taken;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized boolean isFresh() {
        // Fresh means within 5000 ms either side of the last store(); after reset() the timestamp
        // is 0, so it is not fresh.
        return Math.abs(timestamp - System.currentTimeMillis()) <= 5000;
    }

    public synchronized void reset() {
        headers = null;
        body = null;
        response = null;
        timestamp = 0;
        ready = true;
        pending = false;
        if (AppSettings.getInstance().isDebugEnabled()) {
            AppLogger.debug("SyncLoadResponseBean", " 并行加速 缓存数据重置回收");
        }
    }

    public synchronized void markPending() {
        pending = true;
    }

    public synchronized void store(ResponseBody newResponse, Map<String, String> map) {
        timestamp = System.currentTimeMillis();
        headers = map;
        response = newResponse;
        ready = true;
    }
}
