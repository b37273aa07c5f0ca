// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.event.task;

import com.vivo.analytics.callback.CallbackDispatcher;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.device.ObjectPool;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.internal.event.EventTypeContext;
import com.vivo.analytics.internal.monitor.stats.Statistics.NetworkTask;
import com.vivo.analytics.internal.storage.MergedSegment;
import com.vivo.analytics.warn.StorageCleaner;

import java.util.List;
import java.util.function.Supplier;

/**
 * One pooled step of an EventChain. run() processes the input and hands the output to the next
 * step, unless the step called finish(); the last step to run recycles the chain. Steps run on the
 * caller's thread, in order.
 */
public abstract class BaseTask<I, O> extends ObjectPool.Poolable<BaseTask<I, O>> {
    private static final ObjectPool<BaseTask<Object, Object>> DB_INIT = pool("v-db-init", () -> new DbInitTask(BaseTask.DB_INIT));
    private static final ObjectPool<BaseTask<List<Event>, List<Event>>> EVENT_INIT = pool("v-event-init", () -> new EventInitTask(BaseTask.EVENT_INIT));
    private static final ObjectPool<BaseTask<List<Event>, List<Event>>> FORBID = pool("v-event-forbid", () -> new ForbiddenEventTask(BaseTask.FORBID));
    private static final ObjectPool<BaseTask<List<Event>, Object>> FILTER = pool("v-filter", () -> new FilterTask(BaseTask.FILTER));
    private static final ObjectPool<BaseTask<Integer, List<Event>>> DELAY_POP = pool("v-delay-pop", () -> new DelayPopTask(BaseTask.DELAY_POP));
    private static final ObjectPool<BaseTask<String, List<Event>>> IMM_POP = pool("v-imme-pop", () -> new ImmPopTask(BaseTask.IMM_POP));
    private static final ObjectPool<BaseTask<List<Event>, MergedSegment>> IMM_MERGE = pool("v-imme-merge", () -> new ImmMergeTask(BaseTask.IMM_MERGE));
    private static final ObjectPool<BaseTask<StorageCleaner, StorageCleaner>> DELAY_UPLOAD = pool("v-delay-upload", () -> new DelayUploadTask(BaseTask.DELAY_UPLOAD));

    private static <I, O> ObjectPool<BaseTask<I, O>> pool(String name, Supplier<BaseTask<I, O>> make) {
        return new ObjectPool<>(2, name, new ObjectPool.Factory<BaseTask<I, O>>() {
            @Override
            public BaseTask<I, O> create() {
                return make.get();
            }
        });
    }

    /** The steps of an event batch: db init, event init, forbidden events, filter into queues. */
    public static void appendProcessSteps(EventChain chain, EventTypeContext context) {
        chain.appendTask(DB_INIT.get(), context).appendTask(EVENT_INIT.get(), context)
                .appendTask(FORBID.get(), context).appendTask(FILTER.get(), context);
    }

    /** Takes the delayed events out of their queue. */
    public static void appendDelayPop(EventChain chain, EventTypeContext context) {
        chain.appendTask(DELAY_POP.get(), context);
    }

    /** Takes the immediate events out of their queues and merges them into a segment. */
    public static void appendImmediateSteps(EventChain chain, EventTypeContext context) {
        chain.appendTask(IMM_POP.get(), context).appendTask(IMM_MERGE.get(), context);
    }

    /** Uploads a segment of stored rows. */
    public static void appendDelayUpload(EventChain chain, EventTypeContext context) {
        chain.appendTask(DELAY_UPLOAD.get(), context);
    }

    protected final ObjectPool<BaseTask<I, O>> pool;
    protected final String tag;
    protected String appId;
    protected EventTypeContext context;
    protected AnalyticsCallback config;
    protected CallbackDispatcher callback;
    protected NetworkTask stats;
    protected boolean holdsConnection;
    private EventChain chain;
    private BaseTask<O, ?> next;
    private boolean finished;

    protected BaseTask(ObjectPool<BaseTask<I, O>> pool, String tag) {
        this.pool = pool;
        this.tag = tag;
    }

    /** For steps made outside this package, which are not pooled. */
    protected BaseTask(String tag) {
        this(null, tag);
    }

    BaseTask<I, O> setContext(EventTypeContext context) {
        this.context = context;
        this.appId = context.getAppConfig().getAppId();
        return this;
    }

    BaseTask<I, O> setChain(EventChain chain) {
        this.chain = chain;
        this.config = chain.getConfig();
        this.callback = chain.getCallback();
        this.stats = chain.getStats();
        return this;
    }

    BaseTask<I, O> setHoldsConnection(boolean holds) {
        this.holdsConnection = holds;
        return this;
    }

    @SuppressWarnings("unchecked")
    void setNext(BaseTask<?, ?> next) {
        this.next = (BaseTask<O, ?>) next;
    }

    /** Stops the chain after this step. */
    protected void finish() {
        finished = true;
    }

    protected abstract O process(I in);

    @SuppressWarnings("unchecked")
    void run(Object data) {
        O out = process((I) data);
        BaseTask<O, ?> following = finished ? null : next;
        EventChain owner = chain;
        if (pool != null) {
            pool.recycle(this);
        }
        if (following != null) {
            following.run(out);
        } else if (owner != null) {
            owner.recycle();
        }
    }

    @Override
    protected void reset() {
        appId = null;
        context = null;
        config = null;
        callback = null;
        stats = null;
        chain = null;
        next = null;
        finished = false;
        holdsConnection = false;
    }
}
