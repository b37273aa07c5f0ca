/*
 * Singleton GBC that, when visual logging is enabled, forwards one target app's events to a
 * content provider. SDK results with code 1002 and H5 events from onJsEvent are turned into
 * strings on the caller's thread and queued to TransmitHandler, which runs on its own
 * HandlerThread, encrypts them and inserts each under its own column. Code-1003 common data is
 * kept and queued once per change or per pause. The target app id is read from a provider on each
 * resume and again whenever it is still empty; the handler is null until init has run.
 */
package com.vivo.analytics.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.crypto.CryptoUtil;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.trace.TraceEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisualTransmitter implements GBC {
    private static final String TAG = "VisualTransmit";
    private TransmitHandler handler;

    public static VisualTransmitter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns early unless Logger.isVisualEnabled, leaving handler null; queryAppId then does
     * nothing and onJsEvent only logs an error.
     */
    public void init(Context context) {
        if(!Logger.isVisualEnabled){
            return;
        }
        HandlerThread t = new HandlerThread("Transmit");
        t.start();
        handler = new TransmitHandler(t.getLooper(),context);
        // Registers this instance with VivoSDKTracker under TARGET_APP_ID_VALUE, then queues the
        // first app id query through onAppResume.
        VivoSDKTracker.registerCallback(TARGET_APP_ID_VALUE, this);
        onAppResume();
        Logger.debug(TAG, "init success");
    }

    private VisualTransmitter() {
    }

    /**
     * Last identifier flags per appId, read and written by onIdsChange without any locking.
     */
    private final Map<String,Integer> lastIdentifiers = new HashMap<>();
    /**
     * Last code-1003 payload; commonSent records whether it has been queued since the payload last
     * changed or the app last paused.
     */
    private String pendingCommonData = "";
    private volatile boolean commonSent = false;
    /**
     * Static and volatile because TransmitHandler writes it on the handler thread while
     * isTargetApp reads it on caller threads.
     */
    private static volatile String targetAppId = "";

    private static final String TARGET_APP_ID_VALUE = "20000";

    private boolean isTargetApp(String checkAppId) {
        if(Logger.isVerbose) Logger.debug(TAG, "isTargetAppId, targetAppId: " + targetAppId + ",appId:" + checkAppId);
        // An empty id only queues an asynchronous query, so this check still compares against the
        // empty value and fails for any non-empty appId; later calls see the new id once the
        // handler thread has run.
        if (TextUtils.isEmpty(targetAppId)) {
            queryAppId();
        }
        return targetAppId != null && targetAppId.equals(checkAppId);
    }

    public void onAppResume() {
        Logger.debug(TAG, "onAppResume: ");
        queryAppId();
    }

    public void onJsEvent(String msg) {
        if (handler != null) {
            // Common data is queued ahead of the H5 event, and the handler's single queue keeps
            // that order, so the provider receives the common data first.
            sendPendingCommon();
            try {
                // The message must be JSON with a "common" object that holds "appId"; any parse
                // failure is logged and the event is dropped.
                JSONObject jsonObject = new JSONObject(msg);
                JSONObject common = jsonObject.getJSONObject("common");
                String appId = common.getString("appId");
                if(isTargetApp(appId)){
                    if(Logger.isVerbose) Logger.debug(TAG, "onJSEvent: " + msg);
                    Message obj = handler.obtainMessage();
                    obj.what = MSG_H5;
                    obj.obj = msg;
                    obj.sendToTarget();
                }
            } catch (Exception e) {
                Logger.error(TAG, "parse failed1:", e);
            }
        } else {
            Logger.error(TAG, "error: js event before android SDK init!");
        }
    }

    public void onAppPause() {
        Logger.debug(TAG, "onAppPause: ");
        // Clearing the flag makes the next 1002 callback, 1003 callback or JS event queue the kept
        // common data again.
        commonSent = false;
    }

    /**
     * Copies eventType and originType from the first event into the JSON message, plus event_time,
     * isJump and isIntercept for view events, whose first event must be a TraceEvent. Expects at
     * least one event; if msg is not valid JSON the stack trace is printed and the original string
     * is returned.
     */
    private String buildEventMessage(RP result) {
        String msg = result.getMsg();
        List<com.vivo.analytics.core.event.Event> events = result.getEvents();
        Event first = events.get(0);
        try {
            JSONObject message = new JSONObject(msg);
            if (result.getEventType() == VIEW_EVENT_TYPE) {
                TraceEvent traceEvent = (TraceEvent) first;
                message.put("event_time", String.valueOf(first.getCreateTime()));
                message.put("isJump", traceEvent.isJump());
                message.put("isIntercept", traceEvent.isInterceptPierce());
            }
            message.put("eventType", first.getEventType());
            message.put("originType", first.getOriginType());
            msg = message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    private void queryAppId() {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = MSG_QUERY_APP;
            message.sendToTarget();
        }
    }

    private void sendPendingCommon() {
        // Queues at most once per change or pause because the flag is set before sending, and an
        // empty payload is never sent.
        if (!commonSent && !TextUtils.isEmpty(pendingCommonData)) {
            commonSent = true;
            Message message = handler.obtainMessage();
            message.what = MSG_COMMON;
            message.obj = pendingCommonData;
            message.sendToTarget();
        }
    }

    /**
     * VIEW_EVENT_TYPE shares the value 101 with MSG_ANDROID, but it is compared with event types,
     * never with handler message codes.
     */
    private static final int VIEW_EVENT_TYPE = 101;
    private static final int MSG_QUERY_APP = 100;
    private static final int MSG_ANDROID = 101;
    private static final int MSG_H5 = 102;
    private static final int MSG_COMMON = 103;

    @Override
    public void onCallback(RP result) {
        int code = result.getCode();
        // Results for any other app are dropped before the code is examined.
        if(!isTargetApp(result.getAppId())){
            return;
        }
        // Code 1002 carries events; code 1003 is the common payload built by
        // CallbackDispatcher.notifyIdsChange.
        if (code == 1002) {
            sendPendingCommon();
            String msg = buildEventMessage(result);
            Message message = handler.obtainMessage();
            message.what = MSG_ANDROID;
            message.obj = msg;
            message.sendToTarget();
        } else if (code == 1003) {
            // A changed 1003 payload replaces the kept one and is sent again.
            if(!TextUtils.equals(pendingCommonData, result.getMsg())){
                pendingCommonData = result.getMsg();
                commonSent = false;
            }
            sendPendingCommon();
        }
    }

    @Override
    public boolean onIdsChange(String appId, int identifiers) {
        // The Integer is unboxed, so values are compared: the first call for an appId, or a
        // different flag value, stores it and returns true, while a repeat returns false. For
        // example, 1024 and then 1024 give true and then false.
        if ( lastIdentifiers.get(appId) != null && identifiers == lastIdentifiers.get(appId)) {
            return false;
        }
        lastIdentifiers.put(appId, identifiers);
        return true;
    }

    @Override
    public void onRespond(int receiverResult, String appId, List<com.vivo.analytics.core.event.Event> events, String result) {
        return;
    }

    private static final class InstanceHolder {
        private static final VisualTransmitter INSTANCE
                = new VisualTransmitter();
    }

    /**
     * Runs on the Transmit HandlerThread, so provider queries and inserts happen off the caller's
     * thread and in the order the messages were queued.
     */
    private static class TransmitHandler extends Handler {
        private static final String DATA_ANDROID = "data_android";
        private static final String DATA_H5 = "data_h5";
        private static final String DATA_COMMON = "data_common";
        private Uri appUri = null;
        private Uri dataUri = null;

        private final Context context;

        private void queryAppId() {
            Logger.debug(TAG, "queryAppId: " + (appUri != null));
            // appUri stays null when construction failed, and then every query quietly does
            // nothing.
            if (appUri == null) {
                return;
            }
            // 查询
            Cursor c = null;
            try {
                c = context.getContentResolver().query(appUri, null, null, null, null);
                if (c != null && c.moveToFirst()) {
                    // The first column of the first row becomes the target app id; an empty cursor
                    // keeps the previous value.
                    targetAppId = c.getString(0);
                }
            } catch (Exception e) {
                Logger.error(TAG, "queryAppId failed: " + e);
            } finally {
                if(c != null) {
                    c.close();
                }
            }
        }

        private void insertRecord(String fieldName, String data) {
            if(Logger.isVerbose) {
                Logger.debug(TAG, "insertData: " + data);
            }
            try{
                // The UTF-8 bytes are encrypted with CryptoUtil, Base64 encoded without line
                // breaks and inserted as a single column named by fieldName; any exception is
                // logged and the record is dropped.
                byte[] bytes = CryptoUtil.encryptBinary(context,data.getBytes("UTF-8"));
                String encData = Base64.encodeToString(bytes, Base64.NO_WRAP);
                ContentValues values = new ContentValues();
                values.put(fieldName, encData);
                context.getContentResolver().insert(dataUri, values);
            } catch (Exception e){
                Logger.error(TAG, "insert error:", e);
            }
        }

        public TransmitHandler(@NonNull Looper looper, Context context) {
            super(looper);
            this.context = context;
            try {
                String hexApp = "ADQAAAAATOesfwABJGpuaXNnbWFpbkBjb20udml2by5hbmFseXRpY3MuZXhhbXBsZQACBY5sWsBQT1iTbbJSECKPkonYZS3xn2KbdtOSHmPdJy1yZfF0Fh3xymk0C44yRxZoAmf9zszUC8i_BF5lSChK0Hs";
                String hexData = "ADQAAAAATOesfwABJGpuaXNnbWFpbkBjb20udml2by5hbmFseXRpY3MuZXhhbXBsZQACBY5sWsBQT1iTbbJSECKPkonYZS3xn2KbdtOSHmPdJy1yah9kGfLb6na0Dj5FIC1Gd1eLm7s8LpWoWnys0aMLQLQ";
                // Both provider URIs come from decrypting fixed strings; if either decrypts to
                // empty, both URIs stay null and queries are skipped.
                String appUriString = CryptoUtil.decryptString(context, hexApp);
                String dataUriString = CryptoUtil.decryptString(context, hexData);
                if(Logger.isDebug) Logger.debug(TAG, "TransmitHandler app: " + appUriString + ", data: " + dataUriString);
                if(TextUtils.isEmpty(appUriString) || TextUtils.isEmpty(dataUriString)){
                    Logger.debug(TAG, "Non-Valid uriString app & data.");
                    return;
                }
                appUri = Uri.parse(appUriString);
                dataUri = Uri.parse(dataUriString);
            } catch(Exception e) {
                if(Logger.isDebug) Logger.error(TAG, "init error:"+ e);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_QUERY_APP:
                    queryAppId();
                    break;
                case MSG_ANDROID:
                    insertRecord(DATA_ANDROID, (String) msg.obj);
                    break;
                case MSG_H5:
                    insertRecord(DATA_H5, (String) msg.obj);
                    break;
                case MSG_COMMON:
                    insertRecord(DATA_COMMON, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
