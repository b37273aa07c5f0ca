// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.processor;

import android.content.Context;

import com.vivo.analytics.callback.CallbackDispatcher;
import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.event.task.BaseTask;
import com.vivo.analytics.event.task.EventChain;
import com.vivo.analytics.http.DataCollector;
import com.vivo.analytics.http.NetResponse;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.internal.event.EventTypeContext;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.result.message.EventMessage;
import com.vivo.analytics.internal.storage.EventDbManager;
import com.vivo.analytics.internal.storage.MergedSegment;
import com.vivo.analytics.internal.traffic.TrafficStats;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.warn.StorageCleaner;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the events of one event type (101 trace, 102 single, 103 monitor, 104 warn) through the
 * SDK's chains, per appId: a batch is initialised, checked against the remote config and filtered
 * into queues; delayed events are stored in the database, immediate ones are uploaded at once and
 * stored when the upload fails. sendData() uploads the stored rows and deletes them once the
 * collector has taken them.
 */
public final class DataProcessor {
    private static final String TAG = "DataProcessor";

    private final Context context;
    private final AnalyticsCallback host;
    private final int eventType;
    private final Map<String, EventTypeContext> contexts = new ConcurrentHashMap<>();
    private final Map<String, String> traceIds = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> pierceParams = new ConcurrentHashMap<>();
    private final Map<String, String> cachedTraceEvents = new ConcurrentHashMap<>();

    /** Finds the per-appId parts a processor works with. */
    public interface ProcessorCallback {
        TrafficStats findTrafficStats(String appId);

        ConfigImpl findConfig(String appId);

        CallbackDispatcher findCallbackDispatcher(String appId);
    }

    public DataProcessor(Context context, AnalyticsCallback host, int eventType) {
        this.context = context;
        this.host = host;
        this.eventType = eventType;
    }

    private EventTypeContext contextOf(String appId, ProcessorCallback cb) {
        callbacks.put(appId, cb);
        EventTypeContext ctx = contexts.get(appId);
        if (ctx == null) {
            ctx = new EventTypeContext(cb.findConfig(appId), eventType,
                    EventDbManager.get(context, host.getConfigHelper().getBasePath()), cb.findTrafficStats(appId));
            contexts.put(appId, ctx);
        }
        return ctx;
    }

    private EventChain chain(String appId, ProcessorCallback cb, EventTypeContext ctx, String name, Object data) {
        return EventChain.create(host, ctx, host.getNetworkTask(appId, eventType, false), cb.findCallbackDispatcher(appId))
                .setName(name).setData(data);
    }

    private String url(ConfigImpl config, boolean immediate) {
        switch (eventType) {
            case 101:
                return immediate ? config.getTraceImdUrl() : config.getTraceDelayUrl();
            case 102:
                return immediate ? config.getSingleImdUrl() : config.getSingleDelayUrl();
            default:
                return config.getAppSecret();
        }
    }

    /** Runs a batch; false when there was nothing to run. */
    public boolean process(String appId, ProcessorCallback cb, List<Event> events) {
        if (events == null || events.isEmpty()) {
            return false;
        }
        EventTypeContext ctx = contextOf(appId, cb);
        EventChain process = chain(appId, cb, ctx, "process", new ArrayList<>(events));
        BaseTask.appendProcessSteps(process, ctx);
        process.start();
        storeDelayed(appId, cb, ctx);
        sendImmediate(appId, cb, ctx);
        return true;
    }

    private void storeDelayed(String appId, ProcessorCallback cb, EventTypeContext ctx) {
        if (ctx.getQueue(11, false).size() == 0) {
            return;
        }
        EventChain delay = chain(appId, cb, ctx, "delay", eventType);
        BaseTask.appendDelayPop(delay, ctx);
        delay.appendTask(new StoreTask(), ctx);
        delay.start();
    }

    private void sendImmediate(String appId, ProcessorCallback cb, EventTypeContext ctx) {
        EventChain imm = chain(appId, cb, ctx, "immediate", appId);
        BaseTask.appendImmediateSteps(imm, ctx);
        imm.appendTask(new ImmediateUploadTask(), ctx);
        imm.start();
    }

    /** Stores the events that were not sent. */
    public void flush(String appId) {
        EventTypeContext ctx = contexts.get(appId);
        ProcessorCallback cb = callbackFor(appId);
        if (ctx != null && cb != null) {
            storeDelayed(appId, cb, ctx);
        }
    }

    private final Map<String, ProcessorCallback> callbacks = new ConcurrentHashMap<>();

    private ProcessorCallback callbackFor(String appId) {
        return callbacks.get(appId);
    }

    public void onEnterBackground() {
        for (String appId : contexts.keySet()) {
            flush(appId);
        }
    }

    /** Uploads the stored rows of the appId, a segment (the config's up size) at a time. */
    public void sendData(String appId, ProcessorCallback cb) {
        EventTypeContext ctx = contextOf(appId, cb);
        storeDelayed(appId, cb, ctx);
        int rounds = 0;
        while (rounds++ < 50 && ctx.getSendingCount().get() == 0) {
            StorageCleaner segment = ctx.getDbManager().read(appId, eventType, ctx.getAppConfig().getUpSize(),
                    url(ctx.getAppConfig(), false));
            if (segment.cleaners.isEmpty()) {
                segment.recycle();
                return;
            }
            ctx.getSendingCount().incrementAndGet();
            EventChain upload = chain(appId, cb, ctx, "delay-upload", segment);
            BaseTask.appendDelayUpload(upload, ctx);
            ResultTask result = new ResultTask();
            upload.appendTask(result, ctx);
            upload.start();
            if (!result.ok) {
                return;
            }
        }
    }

    public void requestPierceParams(String appId, ProcessorCallback cb, PierceParamsCallback callback) {
        Map<String, String> params = pierceParams.get(appId);
        callback.onPierceParams(params != null ? Collections.unmodifiableMap(params) : Collections.<String, String>emptyMap());
    }

    /** The appId's current trace id, made on first request. */
    public void requestTraceId(String appId, ProcessorCallback cb, TraceIdCallback callback) {
        String id = traceIds.get(appId);
        if (id == null) {
            id = UUID.randomUUID().toString();
            traceIds.put(appId, id);
        }
        callback.onTraceId(id);
    }

    /** Keeps a trace event (JSON with "eventId" and "params") until its trace id is popped. */
    public void cacheTraceEvent(String appId, ProcessorCallback cb, String traceId, String eventStr) {
        cachedTraceEvents.put(appId + "/" + traceId, eventStr);
    }

    /** Sends the trace event kept under the trace id; its params pass on to the next trace. */
    public void popTraceEvent(String appId, ProcessorCallback cb, String traceId) {
        String json = cachedTraceEvents.remove(appId + "/" + traceId);
        if (json == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            Map<String, String> params = new HashMap<>();
            JSONObject p = o.optJSONObject("params");
            if (p != null) {
                for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String k = it.next();
                    params.put(k, p.optString(k));
                }
            }
            pierceParams.put(appId, params);
            TraceEvent event = new TraceEvent(o.optString("eventId"), o.optInt("traceType"), params);
            com.vivo.analytics.core.event.EventUtil.setOriginType(event, 10);
            List<Event> list = new ArrayList<>();
            list.add(event);
            process(appId, cb, list);
        } catch (Exception e) {
            Logger.w(TAG, "bad cached trace event", e);
        }
    }

    /** Stores the delayed events popped from their queue. */
    private final class StoreTask extends BaseTask<List<Event>, List<Event>> {
        StoreTask() {
            super("v-delay-store");
        }

        @Override
        protected List<Event> process(List<Event> events) {
            if (!events.isEmpty()) {
                int n = context.getDbManager().insert(appId, eventType, events, context.getAppConfig());
                context.getEventBuffer().removeAll(events);
                callback.dispatchResult(EventMessage.obtain().build(appId, events, 3000, "stored " + n + " events"));
            }
            return events;
        }
    }

    /** Uploads the merged immediate events; on failure they are stored to go with the delayed ones. */
    private final class ImmediateUploadTask extends BaseTask<MergedSegment, MergedSegment> {
        ImmediateUploadTask() {
            super("v-imme-upload");
        }

        @Override
        protected MergedSegment process(MergedSegment segment) {
            List<Event> events = segment.getEvents();
            ConfigImpl appConfig = context.getAppConfig();
            try {
                JSONObject json = context.getPayloadBuilder().buildPayload(events, config.getExtParams(), appConfig);
                if (json == null) {
                    return segment;
                }
                DataCollector collector = config.getDataCollector();
                NetResponse response = collector.withSpl(collector.buildRequest(json.toString(), url(appConfig, true),
                        eventType, true, null, config, appConfig, context.getTrafficLimiter()), appConfig.isSplEnabled()).execute();
                if (response.isServerOk()) {
                    context.getEventBuffer().removeAll(events);
                    stats.add(events.size(), 0).commit();
                    callback.dispatchResult(EventMessage.obtain().build(appId, events, 200, "upload data successfully!!"));
                } else {
                    int code = response.isNetworkOk() ? 209 : 200 + response.error.getCode();
                    context.getDbManager().insert(appId, eventType, events, appConfig);
                    context.getEventBuffer().removeAll(events);
                    callback.dispatchResult(EventMessage.obtain().build(appId, events, code, "upload failed, events stored"));
                }
            } finally {
                context.getCounter(10).incrementAndGet();
            }
            return segment;
        }
    }

    /** Deletes the uploaded rows and ends the delayed upload. */
    private final class ResultTask extends BaseTask<StorageCleaner, StorageCleaner> {
        boolean ok;

        ResultTask() {
            super("v-delay-result");
        }

        @Override
        protected StorageCleaner process(StorageCleaner s) {
            ok = s.getUploadResult();
            if (ok) {
                context.getDbManager().delete(s.idList);
            }
            context.getSendingCount().decrementAndGet();
            s.recycle();
            return s;
        }
    }
}
