/*
 * Requests an open token over HTTP and reports outcomes as JSON strings to an
 * OnOpentokenResultListener. requestOpenToken stores the caller's activity, dialog flag, app id
 * and listener, then sends the request with this object as the callback. onSuccess routes on the
 * server's stat to the success, invalid-token or failure path. Each path posts an
 * OpenTokenResultRunnable to the main-thread handler, and that runnable checks the listener only
 * when it runs.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;

import org.json.JSONObject;

 public final class OverseaSysAppOpenTokenPresenter extends OpentokenRequest implements RequestCallback {
    /**
     * The activity and dialog flag are kept from the last requestOpenToken call, so the
     * asynchronous callbacks can decide whether to show the password dialog.
     */
    public Activity activity;
    public boolean showVerifyDialog;
    public String appId;
    /**
     * Cleared by unregisterListener, which suppresses any results still queued.
     */
    public OnOpentokenResultListener listener;


    @Override
    public final void unregisterListener() {
        listener = null;
    }

    @Override
    public final void requestOpenToken(boolean showVerifyDialog, Activity activity, String appId, OnOpentokenResultListener listener) {
        this.showVerifyDialog = showVerifyDialog;
        this.activity = activity;
        this.listener = listener;
        this.appId = appId;

        // An empty app id fails at once with stat 1 and sends no request.
        if (TextUtils.isEmpty(appId)) {
            AccountLogger.error("OverseaSysAppOpenTokenPresenter", "AppId is null");
            showFailure(1, "请传入appid");
            return;
        }

        AccountLogger.debug("OverseaSysAppOpenTokenPresenter", "SysAppOpenTokenRequest start");
        HashMap<String, String> params = new HashMap<>();
        String openId =  AccountInfoManager.getInstance().getOpenid();

        if (AccountUtils.isNotEmpty(openId)) {
            params.put("openid", openId);
        }

        // A non-empty newer token is sent with isAuthToken "0"; otherwise the older token is sent
        // with "1".
        String vivoTokenNew = AccountInfoManager.getInstance().getvivoTokenNew();
        if (AccountUtils.isNotEmpty(vivoTokenNew)) {
            params.put("token", vivoTokenNew);
            params.put("isAuthToken", "0");
        } else {
            params.put("token", AccountInfoManager.getInstance().getvivoToken());
            params.put("isAuthToken", "1");
        }
        if (AccountUtils.isNotEmpty(this.appId)) {
            params.put("appId", this.appId);
        }
        AccountLogger.debug("OverseaSysAppOpenTokenPresenter", "SysAppOpenTokenRequest end");
        HttpRequestManager.getInstance().request(AccountSystemProperties.openTokenUrl, params, this);
        AccountLogger.debug("OverseaSysAppOpenTokenPresenter", "getOpenToken end");
    }

    /**
     * Copies only a non-empty partnerOpenid and openToken into the reply, and reports stat 13 if
     * jsonEnclose yields null. A missing data object makes data null here, and the resulting
     * exception is caught in onSuccess and also reported as stat 13.
     */
    public final void handleSuccess(JSONObject data) {
        AccountLogger.debug("OverseaSysAppOpenTokenPresenter", "callBackSuccess");
        HashMap<String, String> map = new HashMap<>();
        String partnerOpenId = data.optString("partnerOpenid");
        String openToken = data.optString("openToken");
        if (AccountUtils.isNotEmpty(partnerOpenId)) {
            map.put("partnerOpenid", partnerOpenId);
        }

        if (AccountUtils.isNotEmpty(openToken)) {
            map.put("openToken", openToken);
        }

        Object jsonObject = AccountUtils.jsonEnclose(map);
        if (jsonObject != null) {
            String message = jsonObject.toString();
            MainThreadHandler.getHandler().post(new OpenTokenResultRunnable(this, message));
        } else {
            showFailure(13, "网络连接错误");
        }
    }

    /**
     * Opens password verification only when the caller asked for it and the activity is still
     * alive. The raw server response is forwarded unchanged in either case.
     */
    public final void handleTokenInvalid(String message) {
        AccountLogger.debug("OverseaSysAppOpenTokenPresenter", "callbackForVivoTokenInvalid");
        if (showVerifyDialog && activity != null && !activity.isFinishing()) {
            BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(1, AccountBaseLib.getContext().getPackageName(), activity, null);
        }
        MainThreadHandler.getHandler().post(new OpenTokenResultRunnable(this, message));
    }

    @Override
    public final void onFailure(int stateCode, Exception e) {
        showFailure(13, "网络连接错误");
    }

    @Override
    public final void onSuccess(int resultCode, String message) {

        // Examples of routing: {"stat":200,"data":{...}} goes to handleSuccess, stat 20002 goes to
        // handleTokenInvalid, {"stat":500,"msg":"x"} becomes showFailure(500, "x"), and unparsable
        // text becomes stat 13. A missing stat reads as 0 and falls to the default branch.
        try {
            JSONObject responseJsonObject = new JSONObject(message);
            int statusCode = responseJsonObject.optInt("stat");
            switch (statusCode) {
                case 200:
                    JSONObject data = responseJsonObject.optJSONObject("data");
                    handleSuccess(data);
                    break;
                case 20002:
                    handleTokenInvalid(message);
                    break;
                default:
                    showFailure(statusCode, responseJsonObject.optString("msg"));
            }
        } catch (Exception e) {
            showFailure(13, "网络连接错误");
        }
    }


    /**
     * Wraps the code and message as {"stat":...,"msg":...} and posts the result. If building the
     * JSON throws, nothing is delivered.
     */
    public final void showFailure(int statusCode, String message) {
        AccountLogger.debug("OverseaSysAppOpenTokenPresenter", "getOpentokenFailed failed: " + message);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stat", statusCode);
            jsonObject.put("msg", message);
            message = jsonObject.toString();
            MainThreadHandler.getHandler().post(new OpenTokenResultRunnable(this, message));
        } catch (Exception e) {
            AccountLogger.logError("OverseaSysAppOpenTokenPresenter", "", e);
        }
    }
}
