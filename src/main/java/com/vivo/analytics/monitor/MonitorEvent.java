/*
 * Single event for monitoring that passes its app id, name, title and params to BaseSingleEvent
 * with the fixed type 103, and wraps the parent's toString output in a MonitorEvent label.
 */
package com.vivo.analytics.monitor;

import com.vivo.analytics.KeepClass;
import com.vivo.analytics.core.event.BaseSingleEvent;

import java.util.Map;

@KeepClass
public final class MonitorEvent extends BaseSingleEvent {

    public MonitorEvent(String appId, String eventName, String title,
                        Map<String, String> params) {
        super(appId, eventName, title, params, 103);
    }
    
    @Override
    public String toString() {
        return "MonitorEvent:{"
                + super.toString()
                + "}";
    }
}
