/*
 * Pulls the next batch of immediate events while limiting concurrent immediate uploads through the
 * counter obtained with key 10, which is used as a count of free connections.
 */
package com.vivo.analytics.event.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.storage.EventQueue;
import com.vivo.analytics.device.ObjectPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImmPopTask extends BaseTask<String, List<Event>> {

    ImmPopTask(ObjectPool<BaseTask<String, List<Event>>> pool) {
        super(pool, "v-imme-pop");
    }

    boolean holdsConnection = false;

    @Override
    protected List<Event> process(String s) {
        List<Event> eventList = new ArrayList<>(20);
        final EventQueue<Event> immediateQueue = context.getQueue(10, false);
        final EventQueue<Event> priorityQueue = context.getQueue(10, true);
        final AtomicInteger sendingCount = context.getCounter(10);
        // With both queues empty the task finishes, and a task that held a connection gives its
        // slot back by incrementing the counter.
        if (immediateQueue.size() == 0 && priorityQueue.size() == 0) {//empty final
            finish();
            if (holdsConnection) {
                sendingCount.getAndIncrement();
                if (Logger.debug) {
                    Logger.i("Task", "event type : " + context.getEventType() + " , appId : " + appId + " release one immediate connection");
                }
            }
        } else {
            if (!holdsConnection) {
                // A task without a connection claims a slot by decrementing. If that goes below
                // zero, for example from 0 to -1, the slot is returned and an empty list is passed
                // on after finish.
                int curCount = sendingCount.decrementAndGet();
                if (curCount < 0) {
                    sendingCount.getAndIncrement();
                    finish();
                    return eventList;
                }
                if (Logger.debug) {
                    Logger.i("Task", "event type : " + context.getEventType() + " , appId : " + appId + " decrement one immediate connection ; still has "+ sendingCount.get());
                }
            }
            // When the priority queue has events it is drained on its own; the normal queue waits
            // until a later pop finds the priority queue empty.
            if (priorityQueue.size()!= 0) {
                eventList.addAll(priorityQueue.drain());
            }else {
                eventList.addAll(immediateQueue.drain());
            }
        }
        return eventList;
    }

    @Override
    protected void reset() {
        // reset also clears holdsConnection so that a pooled task does not start out holding a
        // slot.
        super.reset();
        holdsConnection = false;
    }
}
