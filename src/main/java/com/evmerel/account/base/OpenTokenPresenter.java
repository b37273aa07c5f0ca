/*
 * Fetches an open token for the logged-in account over HTTP and reports the outcome as a JSON
 * string to an OnOpentokenResultListener. requestOpenToken saves the activity, listener and openid
 * in fields and sends one of two requests, with this object as the callback. onSuccess and
 * onFailure then route to notifySuccess, notifyTokenInvalid or notifyFailure, and each of these
 * posts an OpenTokenCallbackTask to the main thread. Because this state lives in fields, a second
 * request on the same instance replaces the listener and activity of the first. When the account
 * is not logged in, nothing is sent and the listener is never called.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Opentoken获取逻辑
 */
public final class OpenTokenPresenter extends OpentokenRequest implements RequestCallback {

    /**
     * This flag decides whether a token-invalid reply also opens the password verification flow.
     */
    public boolean needsPasswordVerify;
    public Activity activity;
    public OnOpentokenResultListener listener;
    /**
     * This starts as the stored openid and is replaced only by a non-empty openid from a stat-200
     * response.
     */
    public String openid;

    @Override
    public final void requestOpenToken(boolean needsPasswordVerify, Activity activity, String fromcontext, OnOpentokenResultListener listener) {
        if (!AccountInfoManager.getInstance().accountInfoImpl.isLogin()) {
            AccountLogger.warn("OpenTokenPresenter", "SysAppOpenTokenPresenter, account not login return");
            return;
        }
        AccountLogger.info("OpenTokenPresenter", "SysAppOpenTokenPresenter, account is login");
        this.needsPasswordVerify = needsPasswordVerify;
        this.activity = activity;
        this.listener = listener;
        this.openid = AccountInfoManager.getInstance().getOpenid();
        final String vivotoken = AccountInfoManager.getInstance().getAccountInfo("vivotoken");
        // The newer endpoint is used only when the account app supports AIDL and both the stored
        // openid and the stored token are non-empty. Otherwise the older endpoint receives the
        // token as access_token.
        if (AccountUtils.isAccountAppSupportAIDL() && !TextUtils.isEmpty(openid) && !TextUtils.isEmpty(vivotoken)) {
            AccountLogger.info("OpenTokenPresenter", "SysAppOpenTokenRequestNew run");
            HashMap<String, String> params = new HashMap<>();
            params.put("externalapp", "1");
            params.put("openid", openid);
            params.put("vivotoken", vivotoken);
            HttpRequestManager.getInstance().sendRequest(AccountSystemProperties.loginValidateUrl, params, this);
        } else {
            String access_token = AccountInfoManager.getInstance().getvivoToken();
            AccountLogger.info("OpenTokenPresenter", "SysAppOpenTokenRequestOld run");
            HashMap<String, String> params = new HashMap<>();
            params.put("externalapp", "1");
            params.put("access_token", access_token);
            HttpRequestManager.getInstance().sendRequest(AccountSystemProperties.validateSdkTokenUrl, params, this);
        }
    }

    @Override
    public final void onSuccess(int requestCode, String response) {
        // A response that cannot be parsed as JSON ends up as failure stat 13, the same result as
        // a transport failure in onFailure.
        try {
            JSONObject result = new JSONObject(response);
            // optInt gives 0 when stat is missing, so such a reply takes the generic failure
            // branch with stat 0.
            int stat = result.optInt("stat");
            if (stat == 200) {
                String openid = result.optString("openid");
                if (!TextUtils.isEmpty(openid)) {
                    this.openid = openid;
                }
                // For example, {"stat":200,"name":"a","opentoken":"t"} has no openid, so the
                // stored openid is kept and sent alongside name "a" and token "t".
                notifySuccess(result, this.openid);
            } else if (stat == 441 || stat == 20002) {
                // vivotoken失效
                notifyTokenInvalid(response);
            } else {
                // 其他错误
                notifyFailure(stat, result.optString("msg"));
            }
        } catch (Exception e) {
            // 网络连接错误
            notifyFailure(13, "网络连接错误");
        }
    }

    /**
     * Builds a result with username, openid and opentoken. optString turns missing keys into empty
     * strings. If jsonEnclose returns null, the listener is never called.
     */
    public final void notifySuccess(JSONObject result, String openid) {
        AccountLogger.info("OpenTokenPresenter", "callbackForSuccess ");
        HashMap<String, String> mapResult = new HashMap<>();
        mapResult.put("username", result.optString("name"));
        mapResult.put("openid", openid);
        mapResult.put("opentoken", result.optString("opentoken"));
        Object json = AccountUtils.jsonEnclose(mapResult);
        if (null != json) {
            final String response = json.toString();
            MainThreadHandler.getHandler().post(new OpenTokenCallbackTask(this, response));
        }
    }

    public final void notifyTokenInvalid(final String response) {
        AccountLogger.info("OpenTokenPresenter", "callbackForVivoTokenInvalid");
        // The password prompt opens only when it was requested and the saved activity still exists
        // and is not finishing.
        if (needsPasswordVerify && activity != null && !activity.isFinishing()) {
            BBKAccountManager.getInstance(AccountBaseLib.getContext())
                    .verifyPasswordInfo(1,
                            AccountBaseLib.getContext().getPackageName(),
                            activity,
                            null);
        }
        // The raw server response, including its 441 or 20002 stat, goes to the listener whether
        // or not the prompt was shown.
        MainThreadHandler.getHandler().post(new OpenTokenCallbackTask(this, response));
    }

    @Override
    public final void onFailure(int requestCode, Exception e) {
        // 网络连接错误
        notifyFailure(13, "网络连接错误");
    }

    public final void notifyFailure(int stat, String msg) {
        AccountLogger.info("OpenTokenPresenter", "getOpentokenFailed failed: " + msg);
        try {
            // A JSON object with stat and msg is sent, whether msg is empty or not.
            JSONObject result = new JSONObject();
            result.put("stat", stat);
            result.put("msg", msg);
            String response = result.toString();
            MainThreadHandler.getHandler().post(new OpenTokenCallbackTask(this, response));
        } catch (Exception e) {
            AccountLogger.error("OpenTokenPresenter", "", e);
        }
    }

    @Override
    public final void unregisterListener() {
        AccountLogger.info("OpenTokenPresenter", "unregisterListener");
        // A request already in flight still completes, but its posted task finds no listener and
        // delivers nothing.
        listener = null;
    }
}
