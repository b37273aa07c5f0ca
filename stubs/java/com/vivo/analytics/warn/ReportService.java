// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.warn;

import com.vivo.analytics.data.Identifiable;
import com.vivo.analytics.http.NetParams;
import com.vivo.analytics.http.NetResponse;
import com.vivo.analytics.net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.List;

/**
 * The SDK's own warn reports: report() keeps a record, upload() posts the kept ones to the
 * monitor url as {"appId", "eventType": 104, "events": [{eventId, appId, params}]} and drops them
 * once the collector accepts.
 */
public final class ReportService {
    private final HttpClient client;
    private final DbRecord store;
    private final Identifiable.ServiceProviderFactory factory;

    public ReportService(HttpClient client, DbRecord store, Identifiable.ServiceProviderFactory factory) {
        this.client = client;
        this.store = store;
        this.factory = factory;
    }

    public void report(String appId, String eventId, String params) {
        WarnEntity e = (WarnEntity) factory.create();
        e.setAppId(appId);
        e.setEventId(eventId);
        e.setWarnParams(params);
        store.insert(e);
        e.release();
    }

    /** True when there was nothing to send or the collector took it. */
    public boolean upload(String url) {
        List<Identifiable> records = store.query(factory, 100);
        if (records.isEmpty()) {
            return true;
        }
        try {
            JSONArray events = new JSONArray();
            for (Identifiable r : records) {
                WarnEntity w = (WarnEntity) r;
                events.put(new JSONObject().put("eventId", w.getEventId()).put("appId", w.getAppId())
                        .put("params", w.getWarnParams()));
            }
            String body = new JSONObject().put("appId", "65").put("eventType", 104).put("events", events).toString();
            NetParams params = new NetParams(1, url).setBody(body.getBytes(Charset.forName("UTF-8")))
                    .setCompress(true).setIgnoreNetType(true).setTag("warn")
                    .addHeader("appId", "65").addHeader("eventType", "104").addHeader("compress", "gzip")
                    .addHeader("encrypt", "0");
            NetResponse response = client.newCall(params).execute();
            if (response.isServerOk()) {
                store.delete(records);
                return true;
            }
            return false;
        } catch (JSONException e) {
            return false;
        } finally {
            for (Identifiable r : records) {
                ((WarnEntity) r).release();
            }
        }
    }
}
