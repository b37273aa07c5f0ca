// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vivo.analytics.Callback;
import com.vivo.analytics.Interceptor;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.config.InitOptions;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;

import java.util.ArrayDeque;
import java.util.List;

/**
 * A pooled request to the dispatcher: the message code and its arguments. send() without a
 * handler goes to the one dispatcher of the process, made on first use.
 */
public final class DispatchMessage {
    private static final int MAX_POOL = 20;
    private static final ArrayDeque<DispatchMessage> POOL = new ArrayDeque<>();
    private static volatile Dispatcher dispatcher;

    private int what;
    private String appId = "@none@";
    private int type;
    private int level;
    private int eventType = -1;
    private Context context;
    private String version;
    private Callback callback;
    private Config config;
    private ExternalIdentifier externalIdentifier;
    private InitOptions initOptions;
    private boolean explicit;
    private List<Event> events;
    private String tag;
    private PierceParamsCallback pierceParamsCallback;
    private TraceIdCallback traceIdCallback;
    private String traceId;
    private String data;
    private Interceptor interceptor;

    private DispatchMessage() {
    }

    public static DispatchMessage obtain(int what) {
        DispatchMessage m;
        synchronized (POOL) {
            m = POOL.poll();
        }
        if (m == null) {
            m = new DispatchMessage();
        }
        m.what = what;
        return m;
    }

    static Handler defaultHandler() {
        if (dispatcher == null) {
            synchronized (DispatchMessage.class) {
                if (dispatcher == null) {
                    dispatcher = new Dispatcher();
                }
            }
        }
        return dispatcher.getHandler();
    }

    public void send() {
        send(defaultHandler());
    }

    public void send(Handler handler) {
        Message.obtain(handler, what, this).sendToTarget();
    }

    public void sendDelayed(Handler handler, long delayMillis) {
        handler.sendMessageDelayed(Message.obtain(handler, what, this), delayMillis);
    }

    public void recycle() {
        appId = "@none@";
        type = 0;
        level = 0;
        eventType = -1;
        context = null;
        version = null;
        callback = null;
        config = null;
        externalIdentifier = null;
        initOptions = null;
        explicit = false;
        events = null;
        tag = null;
        pierceParamsCallback = null;
        traceIdCallback = null;
        traceId = null;
        data = null;
        interceptor = null;
        synchronized (POOL) {
            if (POOL.size() < MAX_POOL && !POOL.contains(this)) {
                POOL.push(this);
            }
        }
    }

    public static void clearByType(int level) {
        synchronized (POOL) {
            while (POOL.size() > (level >= 60 ? 0 : MAX_POOL / 2)) {
                POOL.poll();
            }
        }
    }

    public static void clearAll() {
        synchronized (POOL) {
            POOL.clear();
        }
    }

    public DispatchMessage setAppId(String appId) { this.appId = appId; return this; }
    public DispatchMessage setType(int type) { this.type = type; return this; }
    public DispatchMessage setLevel(int level) { this.level = level; return this; }
    public DispatchMessage setEventType(int eventType) { this.eventType = eventType; return this; }
    public DispatchMessage setContext(Context context) { this.context = context; return this; }
    public DispatchMessage setVersion(String version) { this.version = version; return this; }
    public DispatchMessage setCallback(Callback callback) { this.callback = callback; return this; }
    public DispatchMessage setConfig(Config config) { this.config = config; return this; }
    public DispatchMessage setExternalIdentifier(ExternalIdentifier id) { this.externalIdentifier = id; return this; }
    public DispatchMessage setInitOptions(InitOptions options) { this.initOptions = options; return this; }
    public DispatchMessage setExplicit(boolean explicit) { this.explicit = explicit; return this; }
    public DispatchMessage setEvents(List<Event> events) { this.events = events; return this; }
    public DispatchMessage setTag(String tag) { this.tag = tag; return this; }
    public DispatchMessage setData(String data) { this.data = data; return this; }

    public String getAppId() { return appId; }
    public int getType() { return type; }
    public int getLevel() { return level; }
    public int getEventType() { return eventType; }
    public Context getContext() { return context; }
    public String getVersion() { return version; }
    public Callback getCallback() { return callback; }
    public Config getConfig() { return config; }
    public ExternalIdentifier getExternalIdentifier() { return externalIdentifier; }
    public InitOptions getInitOptions() { return initOptions; }
    public boolean isExplicit() { return explicit; }
    public List<Event> getEvents() { return events; }
    public String getTag() { return tag; }
    public PierceParamsCallback getPierceParamsCallback() { return pierceParamsCallback; }
    public TraceIdCallback getTraceIdCallback() { return traceIdCallback; }
    public String getTraceId() { return traceId; }
    public String getData() { return data; }
    public Interceptor getInterceptor() { return interceptor; }
}
