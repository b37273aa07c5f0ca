/*
 * Receives trust-verify results from the shared AIDL client, packs stat, message, context and data
 * into a JSON string, and posts it to the main thread for every registered listener. The
 * constructor registers the instance with the client, and a service disconnect is reported through
 * the same path as stat -2.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrustVerifyAidlManager implements AccountCallback {
    public static volatile TrustVerifyAidlManager instance;
    public final CopyOnWriteArrayList<OnTrustVerifyListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public final int getResultCode() {
        return listeners.size();
    }

    /**
     * Stat is stored as a string; msg and data are left out when empty while fromcontext is always
     * put, so a disconnect yields stat "-2", msg and fromcontext "service_disconnected" and no
     * data key.
     */
    public final void dispatchCallback(int stat, String msg, String fromContext, String data) {
        AccountLogger.i("TrustVerifyAidlManager", "@@@@@ callBack, size: " + this.listeners.size() + " @@@@@");
        HashMap map = new HashMap<>();
        map.put("stat", String.valueOf(stat));
        if (!TextUtils.isEmpty(msg)) {
            map.put("msg", msg);
        }
        map.put("fromcontext", fromContext);
        if (!TextUtils.isEmpty(data)) {
            map.put("data", data);
        }
        // Listeners are read when the posted task runs, not when it is posted, and nothing is
        // delivered if jsonEnclose returns null.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                Object json = AccountUtils.jsonEnclose(map);
                if (json != null) {
                    TrustVerifyAidlManager manager = TrustVerifyAidlManager.this;
                    String jsonString = json.toString();
                    if (manager.listeners.size() > 0) {
                        for (OnTrustVerifyListener listener : manager.listeners) {
                            listener.onTrustVerifyResult(jsonString);
                        }
                    }
                }
            }
        });
        AccountLogger.i("TrustVerifyAidlManager", "@@@@@ callBack, finish @@@@@");
    }

    public TrustVerifyAidlManager() {
        AccountAidlClient.getInstance().registerCallback(this);
    }

    /**
     * The listener list is assigned at construction, so each disconnect is dispatched, even when
     * no listener is registered to receive it.
     */
    @Override
    public final void reset() {
        if (listeners != null) {
            AccountLogger.w("TrustVerifyAidlManager", "@@@@@ onServiceDisconnected, onCustomVerifyListeners != null @@@@@");
            dispatchCallback(-2, "service_disconnected", "service_disconnected", null);
        }
    }

    @Override
    public final void onAccountInfoResult(String s, String s1, String s2, boolean z) {}

    @Override
    public final void onAccountTrustVerifyResult(int stat, String msg, String fromContext, String data) {
        dispatchCallback(stat, msg, fromContext, data);
    }

    @Override
    public final void onAccountVerifyResult(int i, String s, String s1) {}

    @Override
    public final void onAccountsChange(int i, String s, String s1) {}
}
