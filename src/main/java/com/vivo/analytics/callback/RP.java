/*
 * Wraps one EventMessage and reads its code, message, events, event ids, app id and event type by
 * plain delegation.
 */
package com.vivo.analytics.callback;

import com.vivo.analytics.KeepClass;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.internal.result.message.EventMessage;

import java.util.List;

@KeepClass
class RP {
    /**
     * Each getter except getResult reads through this reference, so a null message makes them
     * throw NullPointerException.
     */
    private EventMessage result;

    public RP(EventMessage message) {
        result = message;
    }
    
    int getCode() {
        return result.getCode();
    }

    String getMsg() {
        return result.getMsg();
    }

    List<Event> getEvents() {
        return result.getEvents();
    }

    String getEventIds() {
        return result.getEventIds();
    }

    String getAppId() {
        return result.getAppId();
    }

    int getEventType() {
        return result.getEventType();
    }

    EventMessage getResult(){
        return result;
    }
}
