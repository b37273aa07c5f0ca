/*
 * Passes account verification results from AccountAidlClient on to registered
 * OnCustomVerifyListener objects as JSON. Each result becomes a map of stat, msg and fromcontext.
 * For stat -1 a token is added, taken from AccountInfoManager or, if that is empty, fetched
 * through a one-shot account-info listener before notifying. Delivery then runs on the main
 * thread, except on the fetch path, where it runs on whatever thread delivers the account-info
 * result. A service disconnect is reported as stat -2.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomVerifyAidlManager implements AccountCallback {

    /**
     * No code here assigns it: AidlManagerFactory does, with double-checked locking.
     */
    public static volatile CustomVerifyAidlManager instance = null;
    /**
     * Copy-on-write, so listeners can be added or removed while notifyListeners iterates.
     */
    public final CopyOnWriteArrayList<OnCustomVerifyListener> listeners = new CopyOnWriteArrayList<>();

    public CustomVerifyAidlManager() {
        // Registers itself in the constructor, so each new instance becomes its own separate
        // callback.
        AccountAidlClient.getInstance().registerCallback(this);
    }

    @Override
    public final int getResultCode() {
        // Reports the listener count as the result code.
        return listeners.size();
    }

    @Override
    public final void onAccountsChange(int result, String accounts, String caller) {
    }

    @Override
    public final void onAccountInfoResult(String openid, String email, String uuid, boolean isVerifyed) {
    }

    @Override
    public final void onAccountVerifyResult(int aidlCode, String resultJson, String caller) {
        AccountLogger.debug("CustomVerifyAidlManager",
                "@@@@@ onAccountVerifyResult\t" + aidlCode + "\t" + resultJson + "\t" + caller + " @@@@@");
        dispatchResult(aidlCode, resultJson, caller);
    }

    @Override
    public final void onAccountTrustVerifyResult(int aidlCode, String token, String caller, String resultJson) {
    }

    @Override
    public final void reset() {
        if (listeners != null) {
            AccountLogger.error("CustomVerifyAidlManager",
                    "@@@@@ onServiceDisconnected, onCustomVerifyListeners != null @@@@@");
            // listeners is final and set at construction, so this branch always runs; msg and
            // fromcontext both carry service_disconnected.
            dispatchResult(-2, "service_disconnected", "service_disconnected");
        }
    }

    /**
     * The second argument becomes msg and the third becomes fromcontext; for example, (-2, x, y)
     * gives {stat:-2, msg:x, fromcontext:y}.
     */
    public final void dispatchResult(final int result, final String id, final String accounts) {
        AccountLogger.debug("CustomVerifyAidlManager", "@@@@@ callBack, size: " + listeners.size() + " @@@@@");
        final HashMap<String, String> params = new HashMap<>();
        params.put("stat", String.valueOf(result));
        // String.valueOf turns a null id into the text null, while fromcontext stores a null as it
        // is.
        params.put("msg", String.valueOf(id));
        params.put("fromcontext", accounts);
        if (result == -1) {
            String vivoTokenNew = AccountInfoManager.getInstance().getvivoTokenNew();
            if (TextUtils.isEmpty(vivoTokenNew)) {
                // vivotokennew 为空时，先异步获取账号信息中的 vivotoken 再回调
                AidlManagerFactory.getAccountInfoManager().registerListener(new OnAccountInfoRemouteResultListener() {
                    @Override
                    public void onAccountInfoResult(String jsonResult) {
                        // Removes itself on the first call, so later account-info results do not
                        // reach this listener.
                        AidlManagerFactory.getAccountInfoManager().unregisterListener(this);
                        try {
                            String vivoTokenNew = "";
                            JSONObject jsonObj = new JSONObject(jsonResult);
                            // The key is found by a substring test on the raw text. If parsing or
                            // getString throws, the catch skips the token, and finally still
                            // notifies without a vivotoken entry.
                            if (jsonResult.contains("vivotoken")) {
                                vivoTokenNew = jsonObj.getString("vivotoken");
                            }
                            params.put("vivotoken", vivoTokenNew);
                        } catch (JSONException e) {
                            AccountLogger.debug("CustomVerifyAidlManager", "jsonEnclose error", e);
                        } finally {
                            Object json = AccountUtils.jsonEnclose(params);
                            if (json != null) {
                                notifyListeners(CustomVerifyAidlManager.this, json.toString());
                            }
                        }
                    }
                });
                // The listener is registered before the request is made. The return skips the
                // main-thread post below, so notifying happens only inside the listener.
                AidlManagerFactory.getAccountInfoManager().requestRemote(false, null);
                return;
            } else {
                params.put("vivotoken", vivoTokenNew);
            }
        }
        // Reached for every stat other than -1, and for -1 when a token was already cached.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Object json = AccountUtils.jsonEnclose(params);
                if (json != null) {
                    notifyListeners(CustomVerifyAidlManager.this, json.toString());
                }
            }
        });
        AccountLogger.debug("CustomVerifyAidlManager", "@@@@@ callBack, finish @@@@@");
    }

    /**
     * Static helper that takes the manager explicitly and calls each listener in the order it was
     * added.
     */
    public static void notifyListeners(CustomVerifyAidlManager manager, String customVerifyResultJson) {
        if (manager.listeners.size() > 0) {
            for (OnCustomVerifyListener listener : manager.listeners) {
                listener.onCustomVerifyResult(customVerifyResultJson);
            }
        }
    }
}
