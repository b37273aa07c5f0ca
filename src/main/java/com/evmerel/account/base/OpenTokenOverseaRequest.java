/*
 * Command of type getOpenTokenOversea that sends appId and reports the result to the listener as a
 * JSON string built by AccountUtils.jsonEnclose. Stat 200 yields partnerOpenid and openToken with
 * no stat field. Stats 20002 and 441 may first start password verification. Every other stat
 * yields only stat and msg.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class OpenTokenOverseaRequest extends Command {

    public OnAccountInfoRemouteResultListener listener;
    public boolean needVerify;
    public final String appId;
    /**
     * Weak so the request does not keep the activity alive. It is set only when an activity was
     * given.
     */
    public WeakReference<Activity> activityRef = null;

    @Override
    public String getCommandType() {
        return "getOpenTokenOversea";
    }

    @Override
    public void prepareParams(Bundle params) {
        params.putString("appId", appId);
    }

    @Override
    public void onResult(String commandId, Bundle bundle) {
        if (listener == null) {
            return;
        }
        // A missing stat reads as 0, which lands in the last branch and is reported as stat "0".
        int stat = bundle.getInt("stat", 0);
        AccountLogger.d(tag, "callBack commandID:" + commandId + ", stat : " + stat);
        Object resultObj = null;
        HashMap<String, String> resultMap = new HashMap<>();

        if (stat == 200) {
            resultMap.put("partnerOpenid", bundle.getString("partnerOpenid"));
            resultMap.put("openToken", bundle.getString("openToken"));
        } else if(stat == 20002 || stat == 441){
            if (needVerify) {
                // Verification starts only when needVerify is set and the activity is still alive
                // and not finishing. The stat and msg are reported either way.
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
        // When jsonEnclose returns null, a fixed JSON with stat -8 and a data-format-error message
        // is sent instead.
        if(resultObj != null){
            listener.onAccountInfoResult(resultObj.toString());
        }else{
            listener.onAccountInfoResult("{\"stat\": \"-8\",\"msg\": \"数据格式错误\"}");
        }
    }

    @Override
    public void unregisterListener() {
        cancel();
        listener = null;
    }

    public OpenTokenOverseaRequest(boolean needVerify, String appId, Activity activity, OnAccountInfoRemouteResultListener listener) {
        super();
        // needVerify keeps its default false when no activity is given, so verification can never
        // start without one.
        if (activity != null) {
            this.needVerify = needVerify;
            activityRef = new WeakReference<>(activity);
        }
        this.appId = appId;
        this.listener = listener;
    }
}
