// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.account.base.listener.UnRegisterble;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Asks the account server whether an app's token is valid; its data fields go to the listener. */
public final class ValidateTokenHelper implements RequestCallback, UnRegisterble {
    private OnUserInfoReceiveListener listener;

    public static UnRegisterble validate(String appKey, String token, String clientTime, Activity activity,
            OnUserInfoReceiveListener listener) {
        ValidateTokenHelper helper = new ValidateTokenHelper();
        helper.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", appKey);
        params.put("token", token);
        if (clientTime != null) {
            params.put("clientTimeTamp", clientTime);
        }
        HttpRequestManager.getInstance().post(AccountSystemProperties.usrlgValidateUrl, params, helper);
        return helper;
    }

    @Override
    public void onSuccess(int code, String response) {
        try {
            JSONObject json = new JSONObject(response);
            Bundle data = new Bundle();
            JSONObject fields = json.optJSONObject("data");
            if (fields != null) {
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.putString(key, fields.optString(key));
                }
            }
            OnUserInfoReceiveListener target = listener;
            if (target != null) {
                MainThreadHandler.getHandler().post(() -> target.userInfoReceive(
                        new AccountSDKRspCode(json.optInt("code", json.optInt("stat")), json.optString("msg")), data));
            }
        } catch (Exception e) {
            CallbackHelper.fail(-3, String.valueOf(e), listener, null);
        }
    }

    @Override
    public void onFailure(int code, Exception e) {
        CallbackHelper.fail(code, String.valueOf(e), listener, null);
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}
