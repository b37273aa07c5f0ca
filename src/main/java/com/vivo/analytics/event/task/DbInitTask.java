/*
 * Makes sure the event database for this task's appId is prepared before later tasks in the chain
 * run. It stores the id returned by preparation in the segment cache and passes its input on
 * unchanged. recycle hands the task back to the pool it was built with.
 */
package com.vivo.analytics.event.task;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.storage.EventDbManager;
import com.vivo.analytics.device.ObjectPool;

public class DbInitTask extends BaseTask<Object, Object> {
    private static final String TAG = "DBInitTask";

    DbInitTask(ObjectPool<BaseTask<Object, Object>> pool) {
        super(pool, "v-db-init");
    }

    @Override
    protected Object process(Object o) {
        if (Logger.debug) {
            Logger.d(TAG, "enter apply(), appId: " + appId + ", eventType: " + context.getEventType());
        }
        EventDbManager dbManager = context.getDbManager();
        // Preparation runs only when the manager reports this appId as not prepared; otherwise no
        // cleaner is built and the cached raw id is left as it was.
        if (!dbManager.isPrepared(appId)) {
            int rawId = dbManager.prepare(appId, context.getPayloadBuilder().buildCleaner(config.getExtParams(), context.getAppConfig()), context.getAppConfig());
            context.getSegmentCache().setRawId(rawId);
            if (Logger.debug) {
                Logger.i(TAG, "appId: " + appId + ", eventType: " + context.getEventType() + ", prepare() rawId: " + rawId);
            }
        }
        return o;
    }

    public void recycle() {
        pool.recycle(this);
    }
}
