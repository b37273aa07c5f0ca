/*
 * Command of type getNickNameRealName that sends the caller's package name while its context is
 * still alive. It hands the listener a response code plus a bundle with the nickname and both
 * avatar values.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class NickNameRequest extends Command {
    public OnNickNameRealTimeListener listener;

    /**
     * Held weakly so a pending request does not keep the context alive. Once the context is
     * collected, cpPkgName is left out.
     */
    public WeakReference<Context> contextRef = null;

    @Override
    public String getCommandType() {
        return "getNickNameRealName";
    }

    @Override
    public void prepareParams(Bundle params) {
        if (contextRef != null && contextRef.get() != null) {
            params.putString("cpPkgName", contextRef.get().getPackageName());
        }
    }

    @Override
    public void onResult(String commandId, Bundle result) {
        if (listener == null) {
            return;
        }
        try {
            if (result == null) {
                listener.onNickNameRealTime(new AccountSDKRspCode(-3, "参数异常"), null);
                return;
            }
            // A missing stat reads as -1. A null result has already been reported as -3 above.
            int stat = result.getInt("stat", -1);
            String msg = result.getString("msg");

            Bundle bundle = new Bundle();
            // Only stats -3, 20002, -1 and 0 fill the bundle. Any other stat gets it empty.
            if(stat == -3 || stat == 20002 || stat == -1
                    || stat == 0){
                String nickName = result.getString("nickName");
                String tip = result.getString("tip");
                // The tip stands in for an empty nickname. With nickName empty and tip set, the
                // tip is put. Otherwise nickName is put, even when both are empty.
                if (TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(tip)) {
                    bundle.putString("nickName", tip);
                } else {
                    bundle.putString("nickName", nickName);
                }
                bundle.putString("smallAvatar", result.getString("smallAvatar"));
                bundle.putString("biggerAvatar", result.getString("biggerAvatar"));
            }
            if(listener != null){
                listener.onNickNameRealTime(new AccountSDKRspCode(stat, msg), bundle);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterListener() {
        cancel();
        // Dropping the context reference and the listener after cancel stops later results from
        // reaching the listener.
        contextRef = null;
        listener = null;
    }

    public NickNameRequest(OnNickNameRealTimeListener listener, Context context) {
        super();
        this.listener = listener;
        contextRef = new WeakReference<Context>(context);
    }
}
