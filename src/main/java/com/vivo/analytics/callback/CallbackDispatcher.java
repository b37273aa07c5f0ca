/*
 * Routes each EventMessage first to one GBC callback, then to the ResultDispatcher and Dispatcher
 * listener sets, and recycles the message at the end. register and unregister put a GBC into a
 * single static slot and pass any other Callback to the result listener set, so one GBC serves
 * every instance of this class. notifyIdsChange builds a code-1003 message from the common and
 * identifier params, and sends it only when the GBC reports that the identifier set for an app
 * changed.
 */
package com.vivo.analytics.callback;

import com.vivo.analytics.Callback;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.internal.dispatch.result.Dispatcher;
import com.vivo.analytics.internal.result.message.EventMessage;
import com.vivo.analytics.internal.dispatch.result.ResultDispatcher;
import com.vivo.analytics.internal.log.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackDispatcher {

    private ResultDispatcher resultListeners = new ResultDispatcher();
    private Dispatcher dataListeners = new Dispatcher();

    /**
     * The message is recycled only after the GBC and both listener sets have been given it; a null
     * message is still passed to all three.
     */
    public void dispatchResult(EventMessage message) {
        notifyCallback(message);
        resultListeners.dispatch(message);
        dataListeners.dispatch(message);
        if(message != null){
            message.recycle();
        }
    }

    public void notifyCallback(EventMessage message) {
        // The static field is read once into a local, so an unregister between the null check and
        // the call cannot leave the call on a null reference.
        GBC current = callback;
        if(current != null){
            current.onCallback(new RP(message));
        }
    }

    public void unregister(Callback listener) {
        if (listener instanceof GBC) {
            callback = null;
        } else {
            resultListeners.unregister(listener);
        }
    }

    private static final String TAG = "Callbacks";

    public void notifyIdsChange(String appId, AnalyticsCallback analyticsCallback, int ids, ConfigImpl config) {
        GBC current = callback;
        if (current != null) {
            // The GBC decides whether the identifiers for this appId changed; VisualTransmitter
            // returns false on a repeat of the last value, so the same common data is not rebuilt
            // and resent.
            boolean idsChanged = current.onIdsChange(appId, ids);
            if (idsChanged) {
                JSONObject jsonObject = new JSONObject();
                putMapToJson(jsonObject, analyticsCallback.getParams().getCommonParams());
                // Identifier params are put after the common ones, so on a shared key the
                // identifier value wins, because JSONObject.put replaces an existing mapping.
                putMapToJson(jsonObject, analyticsCallback.getParams().getIdentifierParams(ids, config != null && config.isIdTransformEnabled(), true));
                EventMessage message = EventMessage.obtain().fill(appId, 1003, jsonObject.toString());
                if(Logger.isDebug) Logger.debug(TAG, "onGBCCommon appId:" + appId + ", identifiers:" + ids+", data:"+ jsonObject.toString());
                current.onCallback(new RP(message));
            }
        }
    }

    public void register(Callback listener) {
        if(listener instanceof GBC){
            callback = (GBC) listener;
        }else{
            resultListeners.register(listener);
        }
    }

    /**
     * Static, so registering a GBC through any CallbackDispatcher replaces the one seen by all of
     * them, and a second GBC drops the first.
     */
    private static GBC callback;


    void putMapToJson(JSONObject jsonObject,Map<String,String> commonInfo){
        if(commonInfo != null && jsonObject != null){
            try {
                for (Map.Entry<String, String> entry : commonInfo.entrySet()) {
                    // A null value becomes the string "none", and a null key becomes "null"
                    // through String.valueOf; a JSONException stops the loop, and entries already
                    // put stay in the object.
                    String value=entry.getValue()==null?"none":String.valueOf(entry.getValue());
                    jsonObject.put(String.valueOf(entry.getKey()), value);
                }
            } catch (JSONException e) {
                if (Logger.isDebug) Logger.warn(TAG, "mapToJson", e);
            }
        }
    }
}
