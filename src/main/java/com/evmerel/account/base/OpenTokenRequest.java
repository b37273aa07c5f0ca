/*
 * Command of type getOpenToken that sends no extra parameters and reports the result to the
 * listener as a JSON string from AccountUtils.jsonEnclose. Stat 200 yields opentoken, username and
 * openid with no stat field. Stat 20002 may first start password verification. Any other stat
 * yields only stat and msg.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class OpenTokenRequest extends Command{

    public OnAccountInfoRemouteResultListener listener;
    public boolean needVerify;
    /**
     * Weak so the request does not keep the activity alive. It stays null when no activity is
     * given.
     */
    public WeakReference<Activity> activityRef = null;

    @Override
    public String getCommandType() {
        return "getOpenToken";
    }

    @Override
    public void prepareParams(Bundle params) {

    }

    @Override
    public void onResult(String commandId, Bundle bundle) {
        if (listener == null) {
            return;
        }
        // A missing stat reads as 0 and is reported through the last branch as stat "0".
        int stat = bundle.getInt("stat", 0);
        AccountLogger.d(tag, "callBack commandID:" + commandId + ", stat : " + stat);
        Object resultObj = null;
        HashMap<String, String> resultMap = new HashMap<>();

        if (stat == 200) {
            resultMap.put("opentoken", bundle.getString("opentoken"));
            resultMap.put("username", bundle.getString("username"));
            resultMap.put("openid", bundle.getString("openid"));
        } else if(stat == 20002){
            // Only stat 20002 triggers verification here, and only with needVerify set and the
            // activity alive and not finishing.
            if (needVerify) {
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(
                            1, AccountBaseLib.getContext().getPackageName(),
                            activityRef.get(), null);
                }
            }
            resultMap.put("stat", String.valueOf(stat));
            resultMap.put("msg", bundle.getString("msg"));
        } else {
            resultMap.put("stat", String.valueOf(stat));
            resultMap.put("msg", bundle.getString("msg"));
        }
        resultObj = AccountUtils.jsonEnclose(resultMap);
        // A null from jsonEnclose is replaced by a fixed JSON with stat -8 and a data-format-error
        // message.
        if(resultObj != null){
            listener.onAccountInfoResult(resultObj.toString());
        }else{
            listener.onAccountInfoResult("{\"stat\": \"-8\",\"msg\": \"数据格式错误\"}");
        }
    }

    @Override
    public void unregisterListener() {
        cancel();
        // Clearing the listener after cancel makes later results return at the listener check.
        listener = null;
    }

    public OpenTokenRequest(boolean needVerify, Activity activity, OnAccountInfoRemouteResultListener listener) {
        super();
        if (activity != null) {
            this.needVerify = needVerify;
            activityRef = new WeakReference<>(activity);
        }
        this.listener = listener;
    }
}
