/*
 * Drops events that the app configuration forbids. If the whole app is forbidden, the batch is
 * reported with code 402 and finish is called. Otherwise each event has its event config applied,
 * and those marked forbidden are removed from the list and reported together with code 408.
 */
package com.vivo.analytics.event.task;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtil;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.result.message.EventMessage;
import com.vivo.analytics.device.ObjectPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filters out events forbidden by the app config.
 */
public class ForbiddenEventTask extends BaseTask<List<Event>, List<Event>> {
    @Override
    protected List<Event> process(List<Event> list) {
        // When the whole app is forbidden, the list is returned with all its events after finish
        // is called.
        if (context.getAppConfig().isForbidden()) {
            finish();
            String forbiddenMsg = "appId: " + appId + "is forbidden !";
            if (Logger.debug) {
                forbiddenMsg += " events:" + list;
            }
            callback.dispatchResult(EventMessage.obtain().build(appId, list, 402, forbiddenMsg));
        } else {//filter events
            List<Event> forbiddenList = new ArrayList<>();
            for (Iterator<Event> iterator = list.iterator(); iterator.hasNext(); ) {
                Event event = iterator.next();
                // The forbidden check below reads the event after this config has been applied to
                // it, so the two calls must stay in this order.
                boolean result = context.getAppConfig().applyEventConfig(event);
                if (Logger.debug) {
                    Logger.i("Task", "append event config result: " + result);
                }
                if (EventUtil.isForbidden(event)) {
                    iterator.remove();
                    forbiddenList.add(event);
                }
            }
            if (!forbiddenList.isEmpty()) {
                String forbiddenMsg = "these events have been forbidden !";
                if (Logger.debug) {
                    forbiddenMsg += " forbid events:" + forbiddenList;
                }
                callback.dispatchResult(EventMessage.obtain().build(appId, forbiddenList, 408, forbiddenMsg));
            }
        }
        return list;
    }

    ForbiddenEventTask(ObjectPool<BaseTask<List<Event>, List<Event>>> pool) {
        super(pool, "v-event-forbid");
    }
}
