/*
 * Sorts each event of a batch into one of three queues of the event-type context: a delay queue
 * for dropped or blocked events, a priority queue for immediate events and a normal queue for the
 * rest. Blocked events other than dropped ones are reported one by one with a reason code. One
 * summary message is sent for the delay queue and one for the two immediate queues. The counts of
 * passed and held events go to stats, and the input list is returned unchanged.
 */
package com.vivo.analytics.event.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtil;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.result.message.EventMessage;
import com.vivo.analytics.internal.storage.EventQueue;
import com.vivo.analytics.device.NetworkUtil;
import com.vivo.analytics.device.ObjectPool;

import java.util.List;

/**
 * Events filtrator.
 */
public class FilterTask extends BaseTask<List<Event>, Object> {
    private static final String TAG = "FilterTask";

    FilterTask(ObjectPool<BaseTask<List<Event>, Object>> pool) {
        super(pool, "v-filter");
    }

    @Override
    protected List<Event> process(List<Event> list) {
        if (Logger.debug) {
            Logger.d(TAG, "Chain appId: " + appId + ", events:" + list);
        }
        // These keys are shared with other tasks: DelayPopTask drains the key 11 non-priority
        // queue, and ImmPopTask drains both key 10 queues.
        final EventQueue<Event> delayQueue = context.getQueue(11, false);
        final EventQueue<Event> priorityQueue = context.getQueue(10, true);
        final EventQueue<Event> normalQueue = context.getQueue(10, false);

        int filterCount = 0;
        int continueCount = 0;
        for (Event event : list) {
            boolean isDelay;
            // Checks run in a fixed order and the first match decides: dropped, identifier
            // interception (405), reporting disabled (406), then network type 1 or an immediate
            // event passes before the network limit (401) and the traffic limit (407) are tested.
            // An immediate event is therefore never held by those last two checks.
            if (EventUtil.isDropped(event)) {
                isDelay = true;
                filterCount++;
            } else {
                if (config.getExtParams().intercept2(context.getAppConfig().getIdentifierMask(), context.getAppConfig().isDefaultIdentifiersEnabled())) {
                    String errorMsg = "intercept upload for invalid identifier:" + appId + "," + context.getEventType();
                    callback.dispatchResult(EventMessage.obtain().build(appId, event, 405, errorMsg));
                    filterCount++;
                    isDelay = true;
                } else if (context.getAppConfig().isReportDisabled()) {
                    isDelay = true;
                    String disableReportMsg = "disable report data :" + appId + "," + context.getEventType();
                    callback.dispatchResult(EventMessage.obtain().build(appId, event, 406, disableReportMsg));
                    filterCount++;
                } else if (NetworkUtil.getNetType() == 1 || EventUtil.isImmediate(event)) {
                    continueCount ++;
                    isDelay = false;
                } else if (EventUtil.isNetLimited(event, NetworkUtil.getNetType(), context.getAppConfig().isImmediateOnlyWifi())) {
                    String netLimitMsg = "FilterTask netLimit! curNetType:" + NetworkUtil.getNetType() + "," + appId + "," + context.getEventType();
                    callback.dispatchResult(EventMessage.obtain().build(appId, event, 401, netLimitMsg));
                    filterCount++;
                    isDelay = true;
                } else if (context.getTrafficLimiter().isLimited(1, context.getAppConfig(), NetworkUtil.getNetType())) {
                    String trafficStatusMsg = "upload failed for traffic status limit !";
                    callback.dispatchResult(EventMessage.obtain().build(appId, event, 407, trafficStatusMsg));
                    filterCount++;
                    isDelay = true;
                } else {
                    continueCount ++;
                    isDelay = false;
                }
            }

            // Every event lands in exactly one queue with its own priority. An immediate event
            // that passed goes to the priority queue, but a held one goes to the delay queue like
            // any other.
            int priority = EventUtil.getPriority(event);
            if (isDelay) {
                delayQueue.add(event, priority);
            }else if (EventUtil.isImmediate(event)) {
                priorityQueue.add(event, priority);
            } else {
                normalQueue.add(event, priority);
            }
        }

        // These messages test whole queue sizes, so events left from earlier batches trigger them
        // even when this batch added none.
        if (delayQueue.size() > 0) {
            callback.dispatchResult(EventMessage.obtain().build(appId, 1000, "event in delay cache"));
        }
        if (priorityQueue.size() > 0 || normalQueue.size() > 0) {
            callback.dispatchResult(EventMessage.obtain().build(appId, 2000, "event in immediate cache"));
        }

        // For example, a batch of three where one event is dropped and two pass records 2 with
        // flag 1 and 1 with flag 0.
        if (continueCount > 0) {
            stats.record(continueCount, 1).commit();
        }
        if (filterCount > 0) {
            stats.record(filterCount, 0).commit();
        }
        return list;
    }
}
