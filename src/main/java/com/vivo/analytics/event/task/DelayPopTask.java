/*
 * Takes every event held in the queue that FilterTask fills with delayed events (key 11,
 * non-priority) and hands them on as one list.
 */
package com.vivo.analytics.event.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.internal.storage.EventQueue;
import com.vivo.analytics.device.ObjectPool;

import java.util.ArrayList;
import java.util.List;

public class DelayPopTask extends BaseTask<Integer, List<Event>> {
    @Override
    protected List<Event> process(Integer integer) {
        EventQueue<Event> delayQueue = context.getQueue(11, false);
        // An empty queue yields a fresh empty list without calling drain.
        if (delayQueue.size() <= 0) {//empty final
            return new ArrayList<>(0);
        } else {
            return delayQueue.drain();
        }
    }

    DelayPopTask(ObjectPool<BaseTask<Integer, List<Event>>> pool) {
        super(pool, "v-delay-pop");
    }
}
