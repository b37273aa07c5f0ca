/*
 * Uploads one stored segment of delayed events. It scans the segment's cleaners, loads or fetches
 * a decryption key when any cleaner needs one, builds a JSON payload, sends it through the app's
 * data collector and records the outcome on the segment. process drives this flow; onSegmentNull
 * reports segments that cannot be sent; handleUploadResult turns the network response into a
 * result code plus statistics; and buildMessage shapes the text of those messages. process returns
 * the same StorageCleaner it received, so the next task can read the upload result set on it.
 */
package com.vivo.analytics.event.task;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.config2.ConfigImpl;
import com.vivo.analytics.crypto.OldAesDecryptor;
import com.vivo.analytics.http.DataCollector;
import com.vivo.analytics.http.NetResponse;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.report.ErrorReporter;
import com.vivo.analytics.internal.result.message.EventMessage;
import com.vivo.analytics.warn.DataCleaner;
import com.vivo.analytics.warn.StorageCleaner;
import com.vivo.analytics.device.KeyStoreCipher;
import com.vivo.analytics.device.ObjectPool;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DelayUploadTask extends BaseTask<StorageCleaner, StorageCleaner> {
    private static final String TAG = "DelayUploadTask";

    DelayUploadTask(ObjectPool<BaseTask<StorageCleaner, StorageCleaner>> pool) {
        super(pool, "v-delay-upload");
    }

    @Override
    protected StorageCleaner process(StorageCleaner s) {
        boolean needCipherKey = false;
        if (Logger.debug) {
            Logger.d(TAG, "apply appId:" + appId + " eventType:" + context.getEventType() + " segment:" + s);
        }
        // A null segment goes to onSegmentNull with isFinal true, which calls finish and
        // decrements the shared sending counter.
        if (s != null) {
            final List<DataCleaner> cleaners = s.cleaners;
            // Ids of cleaners whose type is 10 are collected here and passed to buildRequest
            // below, while every cleaner is still handed to buildPayload.
            final Set<String> forbidDbId = new HashSet<>();
            for (DataCleaner dataCleaner : cleaners) {
                if (dataCleaner.getType() == 10) {
                    forbidDbId.add(dataCleaner.getId());
                }
                if (!needCipherKey) { //未装载密钥前，检查所有cleaner，如有必要，加载密钥
                    int type = dataCleaner.getEncryptType();
                    // One cleaner with encrypt type 2 is enough to require the key. Once the flag
                    // is set it is not re-checked, but the loop keeps running so that all
                    // forbidden ids are collected.
                    if (type == 2) {
                        needCipherKey = true;
                    }
                }
            }

            final ConfigImpl appConfig = context.getAppConfig();
            final int eventType = context.getEventType();
            final DataCollector collector = config.getDataCollector();
            if (Logger.debug) {
                Logger.i(TAG, "needCipherKey: " + needCipherKey + " appId:" + appId + " eventType:" + eventType);
            }
            if (needCipherKey) {
                // Inside this block the local Android Context shadows the task's context field, so
                // context here means the application context, not the event-type context.
                final Context context = config.getContext();
                final String processName = config.getProcessInfo().getProcessName();
                String cipher = null;
                boolean hasCipher = false;
                try {
                    // A key already loaded locally skips the network fetch; otherwise the server
                    // is asked only when startQuery returns true.
                    hasCipher = OldAesDecryptor.loadInstance(context, processName) != null;
                    if (Logger.debug) {
                        Logger.i(TAG, "getValidInstance success: " + hasCipher + " processName:" + processName + " appId:" + appId + " eventType:" + eventType);
                    }
                    // no local key yet: fetch the old key from the server
                    if (!hasCipher && OldAesDecryptor.startQuery()) {
                        // The key counts only when the network call succeeded, the body is
                        // non-empty JSON and its stat field is 200; the data field then becomes
                        // the key. For example, a body with stat 500 leaves cipher null, so
                        // hasCipher becomes false.
                        NetResponse response = collector.withSpl(collector.buildKeyRequest(appConfig, config), appConfig.isSplEnabled()).execute();
                        if (response != null && response.isNetworkOk()) {
                            String result = response.body;
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject cipherObj = new JSONObject(result);
                                if (200 == cipherObj.optInt("stat")) {
                                    cipher = cipherObj.optString("data");
                                }
                            }
                            hasCipher = !TextUtils.isEmpty(cipher);
                            if (Logger.debug) {
                                Logger.i(TAG, "Old CipherKey obtained: " + hasCipher + " appId:" + appId + " eventType:" + eventType);
                            }
                        }
                    } else {
                        if (Logger.debug && !hasCipher) {
                            Logger.i(TAG, "get OldAES key fail!!! processName:" + processName + " appId:" + appId + " eventType:" + eventType);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from loading, the request or JSON parsing is swallowed here,
                    // and hasCipher keeps the value it last held.
                    if (Logger.debug) {
                        Logger.e(TAG, "Get Old CipherKey fail: ", e);
                    }
                }
                // completeQuery runs after the try block whether the fetch succeeded, failed or
                // threw an Exception, and receives the fetched key (possibly null) and the final
                // flag.
                OldAesDecryptor.completeQuery(context, processName, cipher, hasCipher);
                if (!hasCipher) {
                    // Without a key the segment is marked failed and reported with code 212, and
                    // no upload is attempted. isFinal is false, so finish is not called and the
                    // sending counter is left alone.
                    s.setUploadResult(false);
                    onSegmentNull(212, false);
                    return s;
                } else {
                    // cipher is non-null only when it was just fetched from the server, so a key
                    // loaded locally is not stored again. A storage failure is only reported, and
                    // the upload still goes ahead.
                    if (cipher != null) {
                        try {
                            KeyStoreCipher.encryptAndStore(context, processName, "old-dec-table", cipher);
                        } catch (Exception e) {
                            ErrorReporter.report(context, processName, "cipher", e);
                        }
                    }
                }
            }

            // The payload is built from all cleaners plus the segment's id list; a null result
            // skips the request entirely.
            JSONObject json = context.getPayloadBuilder().buildPayload(cleaners, s.idList, config.getExtParams(), appConfig);
            if (json != null) {
                String data = json.toString();
                NetResponse response = collector.withSpl(collector.buildRequest(data, s.urlPath, eventType, false, forbidDbId, config, appConfig, context.getTrafficLimiter()), appConfig.isSplEnabled()).execute();
                handleUploadResult(response, eventType, data, cleaners, s);
            } else {
                // A null payload marks the segment failed and dispatches code 211 without calling
                // finish or touching the sending counter, unlike the null-segment path. The
                // message text is built only when debug logging is on and is null otherwise.
                s.setUploadResult(false);
                String msg = null;
                if (Logger.debug) {
                    msg = "null json data! eventType:" + eventType;
                }
                callback.dispatchResult(EventMessage.obtain().build(appId, 211, tag, msg));
            }
        } else {
            onSegmentNull(211, true);
        }
        return s;
    }

    /**
     * Reports a segment that cannot be uploaded with the given code. Only when isFinal is true
     * does it call finish and decrement the shared sending counter, so the counter drops once per
     * final call.
     */
    private void onSegmentNull(int msgCode, boolean isFinal) {
        if (isFinal) {
            finish();
            int result = context.getSendingCount().decrementAndGet();
            if (Logger.debug) {
                Logger.i(TAG, "delayUploadInterrupt isSendingDelayCount:" + result);
            }
        }
        if (Logger.debug) {
            Logger.i(TAG, "segment is null ,Decrement one sending delay  code: " + msgCode + " needInterrupt:" + isFinal);
        }
        callback.dispatchResult(EventMessage.obtain().build(appId, msgCode, tag, "null json data!"));
    }

    /**
     * Maps the response to a result. A network failure marks the segment failed and dispatches 200
     * plus the error's code, so an error code of 5 gives 205. A server success marks success,
     * dispatches 200 and adds the cleaner count to stats. Any other response marks failure with
     * 209. response must be non-null, since isNetworkOk is called on it directly.
     */
    private void handleUploadResult(NetResponse response, int eventType,
                                    String data, List<DataCleaner> cleaners, StorageCleaner s) {
        if (!response.isNetworkOk()) { //network exception
            s.setUploadResult(false);
            String msg = buildMessage("has occurred a network exception! ", eventType, data);
            callback.dispatchResult(EventMessage.obtain().build(appId, 200 + response.error.getCode(), tag, msg));
        } else {
            if (Logger.debug) {
                Logger.d(TAG, response.toString());
            }
            if (response.isServerOk()) {
                s.setUploadResult(true);
                String msg = buildMessage("upload data successfully!!", eventType, data);
                callback.dispatchResult(EventMessage.obtain().build(appId, 200, tag, msg));
                stats.add(cleaners.size(), 0).commit();
                int code = response.code;
                // Traffic is added only for response codes other than 1 that are not below 0: code
                // 0 or 2 adds traffic, while 1 or -1 does not.
                if (code != 1 && code > -1) {
                    stats.add((long) response.getTraffic(), 0).commit();
                }
            } else {  //服务异常
                s.setUploadResult(false);
                String msg = buildMessage("server return exception! ", eventType, data);
                callback.dispatchResult(EventMessage.obtain().build(appId, 209, tag, msg));
            }
        }
    }

    /**
     * Returns msg unchanged unless verbose logging is on and data is non-empty. In that case it
     * wraps msg, eventType and data in a JSON object string, and falls back to the plain msg if
     * building it throws.
     */
    private String buildMessage(String msg, int eventType, String data) {
        if (Logger.verbose) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("msg", msg);
                    object.put("eventType", eventType);
                    object.put("data", data);
                    return object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return msg;
    }
}
