/*
 * Turns a batch of incoming events into ready-to-store events. Each event is taken out of the
 * input list, run through the app's interceptors, stamped with shared parameters, added to the
 * event buffer and serialized to JSON. Events whose JSON is null or larger than 25000 bytes are
 * removed from the buffer again and reported together with code 403. Events dropped by an
 * interceptor or changed to another event type are skipped without a report. The returned list
 * holds only events that passed, and an empty result also calls finish.
 */
package com.vivo.analytics.event.task;

import com.vivo.analytics.Interceptor;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtil;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.params.ExtParams;
import com.vivo.analytics.internal.result.message.EventMessage;
import com.vivo.analytics.device.NetworkUtil;
import com.vivo.analytics.device.ObjectPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Event transformer and initialization.
 *
 * 1.list2list
 * 2.remove illegal event
 * 3.fill with general params
 * 4.build event json
 */
public class EventInitTask extends BaseTask<List<Event>, List<Event>> {
    private static final String TAG = "EventInitTask";

    EventInitTask(ObjectPool<BaseTask<List<Event>, List<Event>>> pool) {
        super(pool, "v-event-init");
    }

    @Override
    protected List<Event> process(List<Event> list) {
        final List<Interceptor> interceptors = config.getInterceptors(appId);
        final ExtParams extParams = config.getExtParams();
        List<Event> illegalEventList = new ArrayList<>();
        List<Event> legalEventList = new ArrayList<>();

        // The input list is emptied as it is walked, so the caller's list ends up empty and only
        // the returned list carries events forward.
        for (Iterator<Event> iterator = list.iterator(); iterator.hasNext(); ) {
            Event event = iterator.next();
            iterator.remove();

            // The origin type is read before interceptors run and written back afterwards, so an
            // interceptor cannot change it.
            int eventType = event.getOriginType();
            event = EventInterceptors.apply(interceptors, event);
            if (event == null) {
                if (Logger.debug) {
                    Logger.w(TAG, "get null event after interceptor");
                }
                continue;
            }
            if (event.getEventType() != context.getEventType()) { //防止拦截器乱改event类型
                if (Logger.debug) {
                    Logger.w(TAG, "get wrong event type after interceptor");
                }
                continue;
            }
            EventUtil.setOriginType(event, eventType);
            legalEventList.add(event);

            //append event with global param and build json
            EventUtil.stampEvent(event);
            // Extra params, network type, session id and SDK version are set before the JSON is
            // built, so they appear in it; a missing session id is recorded as the text null.
            EventUtil.setExtraParams(event, extParams.getExtra(appId));
            EventUtil.setNetType(event,String.valueOf(NetworkUtil.getNetType()));
            String mSessionId = NetworkUtil.getSessionId();
            if (mSessionId == null) {
                mSessionId = "null";
            }
            EventUtil.setSessionId(event,mSessionId);
            EventUtil.setSdkVersion(event,config.getSdkVersion());
            context.getEventBuffer().add(event);

            // The size check uses the byte length of the JSON string in the platform default
            // charset. For example, a 30000-byte object is discarded and falls through to the
            // illegal-event path, while a 20000-byte one is kept.
            JSONObject eventObj = context.getPayloadBuilder().buildEventJson(event, extParams, context.getAppConfig());
            if(eventObj != null){
                int length = eventObj.toString().getBytes().length;
                if (length > 25000) {
                    eventObj = null;
                }
                if(eventObj != null){
                    if (Logger.debug) {
                        Logger.d(TAG, "setEventJson-clearParamMap-setEventLength: " + event);
                    }
                    EventUtil.setEventJson(appId,event, eventObj);
                    callback.dispatchResult(EventMessage.obtain().build(appId, event, 1002, eventObj.toString()));
                    // Unless the event asks to keep them, its parameter maps are cleared once the
                    // JSON has been stored on it.
                    if(!event.isKeepParams()){//keep params
                        EventUtil.getParams(event).clear();
                        EventUtil.getCommonParams(event).clear();
                    }
                    //更新event的字节字节
                    EventUtil.setEventLength(event,length);
                    continue;
                }
            }
            //illegal event,remove trace
            if (Logger.debug) {
                Logger.d(TAG, "illegal event, removeTrace: " + event);
            }
            // Reached when buildEventJson returns null or the JSON is too large. The event was
            // already added to the legal list and the buffer above, so both entries are undone
            // here.
            legalEventList.remove(event);
            context.getEventBuffer().remove(event);
            illegalEventList.add(event);
        }

        if (!illegalEventList.isEmpty()) {
            String exceedLengthMsg = "these events have exceed max length !!";
            if (Logger.verbose) {
                exceedLengthMsg += " exceed MaxLength events:" + illegalEventList;
            }
            callback.dispatchResult(EventMessage.obtain().build(appId, illegalEventList, 403, exceedLengthMsg));
        }

        // An empty result is still returned, as an empty list, after finish is called.
        if (legalEventList.isEmpty()) {
            if (Logger.debug) {
                Logger.w(TAG, "empty events!");
            }
            finish();
        }
        return legalEventList;
    }
}
