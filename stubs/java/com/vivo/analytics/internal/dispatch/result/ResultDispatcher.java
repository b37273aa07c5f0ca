// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.dispatch.result;

import com.vivo.analytics.Callback;
import com.vivo.analytics.internal.result.message.EventMessage;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each result message to the registered callbacks. */
public final class ResultDispatcher {
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public void register(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    public void dispatch(EventMessage message) {
        if (message == null) {
            return;
        }
        for (Callback callback : callbacks) {
            callback.onRespond(message.getCode(), message.getAppId(), message.getEvents(), message.getMsg());
        }
    }
}
