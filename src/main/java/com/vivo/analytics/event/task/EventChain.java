/*
 * Links pooled tasks into a singly linked chain and starts it with one input object. create takes
 * a chain from a shared pool and sets the dependencies that tasks read back through the getters;
 * appendTask adds tasks in order; start hands data to the head task; and recycle returns the chain
 * to the pool. reset clears every field so that no state carries into the next use.
 */
package com.vivo.analytics.event.task;

import com.vivo.analytics.callback.CallbackDispatcher;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.internal.event.EventTypeContext;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.monitor.stats.Statistics.NetworkTask;
import com.vivo.analytics.device.ObjectPool;

public final class EventChain extends ObjectPool.Poolable<EventChain> {
    /**
     * One static pool serves all chains, and because the constructor is private, instances come
     * only from its factory.
     */
    private static final ObjectPool<EventChain> POOL = new ObjectPool<>(1, 3, "Chain", new ObjectPool.Factory<EventChain>() {
        @Override
        public EventChain createInstance() {
            return new EventChain();
        }
    });
    private static final String TAG = "Chain";
    private AnalyticsCallback config;

    private EventTypeContext context;

    private CallbackDispatcher callback;

    private NetworkTask stats;

    /**
     * head and tail stay null until the first appendTask; tail always points at the last appended
     * task, so appending needs no walk of the chain.
     */
    private BaseTask head;

    private BaseTask tail;

    private Object data;

    private String name;
    private boolean started;

    private EventChain() {
    }

    /**
     * The returned chain may be a recycled instance and only these four fields are set here, so
     * name, data and tasks must be supplied before start.
     */
    public static EventChain create(
            AnalyticsCallback config, EventTypeContext context, NetworkTask stats, CallbackDispatcher callback) {
        EventChain chain = POOL.get();
        chain.config = config;
        chain.context = context;
        chain.callback = callback;
        chain.stats = stats;
        return chain;
    }

    public static void clearPool() {
        POOL.clear();
    }

    public static void trimPool(int targetSize) {
        POOL.trim(targetSize);
    }

    public EventChain setData(Object data) {
        this.data = data;
        return this;
    }

    public EventChain setName(String name) {
        this.name = name;
        return this;
    }

    public EventChain appendTask(BaseTask task, EventTypeContext context) {
        return appendTask(task, context, false);
    }

    /**
     * Each task is bound to the given context and to this chain before linking. The first task
     * becomes head and each later one is attached after the current tail, so tasks are linked in
     * append order.
     */
    public EventChain appendTask(BaseTask task, EventTypeContext context, boolean holdsConnection) {
        task.setContext(context).setChain(this).setHoldsConnection(holdsConnection);
        if (head == null) {
            head = task;
        } else {
            tail.setNext(task);
        }
        tail = task;
        return this;
    }

    void setStarted(boolean started) {
        this.started = started;
    }

    public void recycle() {
        POOL.recycle(this);
    }

    @Override
    protected void reset() {
        head = null;
        tail = null;
        data = null;
        name = null;
        started = false;
        config = null;
        context = null;
        stats = null;
        callback = null;
    }

    public void start() {
        // A second start on the same chain is ignored until reset clears the flag.
        if (started) {
            if (Logger.debug) {
                logState("already start", false);
            }
            return;
        }
        // Both a head task and non-null data are required; otherwise nothing runs, started stays
        // false and only a debug warning is logged.
        if (head != null && data != null) {
            if (Logger.debug) {
                logState("start", false);
            }
            setStarted(true);
            head.run(data);
        } else {
            if (Logger.debug) {
                logState("start failed, illegal state!!! ", true);
            }
        }
    }

    String getName() {
        return name;
    }

    public CallbackDispatcher getCallback() {
        return callback;
    }

    public EventTypeContext getContext() {
        return context;
    }

    public AnalyticsCallback getConfig() {
        return config;
    }

    private void logState(String message, boolean warning) {
        String fullMessage = message + ",Chain: " + name + ",AppId: " + context.getAppConfig().getAppId() + ",EventType: " + context.getEventType();
        if (warning) {
            Logger.w(TAG, fullMessage);
        } else {
            Logger.d(TAG, fullMessage);
        }
    }

    public NetworkTask getStats() {
        return stats;
    }
}
