// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;

import com.evmerel.account.base.listener.UnRegisterble;

import org.json.JSONObject;

/** Hands the account server's answer about the signed-in account to the listener, on the main thread. */
public class AccountInfoResultPresenter implements RequestCallback, UnRegisterble {
    public String openid;
    public boolean showDialog;
    public Activity activity;
    public boolean shouldValidateToken;
    public OnAccountInfoResultListener listener;

    @Override
    public void onSuccess(int code, String response) {
        MainThreadHandler.getHandler().post(new AccountInfoResultRunnable(this, response));
    }

    @Override
    public void onFailure(int code, Exception e) {
        String error;
        try {
            error = new JSONObject().put("stat", 13).put("msg", String.valueOf(e)).toString();
        } catch (Exception jsonError) {
            error = "{\"stat\":13}";
        }
        MainThreadHandler.getHandler().post(new AccountInfoResultRunnable(this, error));
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}
