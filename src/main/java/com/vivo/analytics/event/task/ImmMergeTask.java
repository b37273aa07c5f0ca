/*
 * Wraps a non-empty event batch, together with the current cleaners from the segment cache, into a
 * new MergedSegment for the next task.
 */
package com.vivo.analytics.event.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.internal.result.message.EventMessage;
import com.vivo.analytics.warn.DataCleaner;
import com.vivo.analytics.internal.storage.MergedSegment;
import com.vivo.analytics.device.ObjectPool;

import java.util.List;

public class ImmMergeTask extends BaseTask<List<Event>, MergedSegment> {
    private static final String TAG = "ImmMergeTask";

    public ImmMergeTask(ObjectPool<BaseTask<List<Event>, MergedSegment>> pool) {
        super(pool, "v-imme-merge");
    }

    @Override
    protected MergedSegment process(List<Event> eventsData) {
        MergedSegment mergedDate = null;
        // A null or empty batch yields null after finish is called and code 210 is dispatched, so
        // the next task must accept a null segment.
        if (eventsData != null
                && eventsData.size() != 0) {
            mergedDate = new MergedSegment();
            List<DataCleaner> cleaners = context.getSegmentCache().getCleaners();
            mergedDate.setEvents(eventsData);
            mergedDate.setCleaners(cleaners);
        }else {
            finish();
            callback.dispatchResult(EventMessage.obtain().build(appId, eventsData, 210, "event data is null"));
        }
        return mergedDate;
    }
}
