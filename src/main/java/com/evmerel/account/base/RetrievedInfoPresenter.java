/*
 * Finds out whether the signed-in account has a bound email and reports the answer to one listener
 * as JSON with stat and msg. retrieveAccountInfo answers from cached account info when it can,
 * reports a missing uuid, or requests userShowUrl. The HTTP reply comes back to onSuccess or
 * onFailure. Every outcome goes through callBackStat, which posts the JSON to the main thread,
 * where RetrievedInfoCallback reads the current listener.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class RetrievedInfoPresenter implements RequestCallback, UnRegisterble {

    /**
     * Replaced on each retrieveAccountInfo call, so only the latest caller gets results, including
     * results for an earlier request still in flight.
     */
    public OnRetrievedInfoListener listener;

    public void retrieveAccountInfo(OnRetrievedInfoListener listener) {
        AccountLogger.debug("RetrievedInfoPresenter", "start retrieved account info");
        this.listener = listener;
        // A cached answer needs retrievedinfo true and an email, plus at least one of an empty new
        // token, no AIDL support, or an empty openid. For example, true, an email, a nonempty
        // token, AIDL support and an openid all together fall through to the network.
        if ("true".equals(AccountInfoManager.getInstance().getAccountInfo("retrievedinfo")) && AccountUtils
                .isNotEmpty(AccountInfoManager.getInstance().getEmail(false)) && (TextUtils
                .isEmpty(AccountInfoManager.getInstance().getvivoTokenNew()) || !AccountUtils
                .isAccountAppSupportAIDL() || TextUtils.isEmpty(AccountInfoManager.getInstance().getOpenid()))) {
            AccountLogger.debug("RetrievedInfoPresenter", "account info is complete");
            callBackStat(34, "true");
        } else if (TextUtils.isEmpty(AccountInfoManager.getInstance().getUuid())) {
            AccountLogger.warn("RetrievedInfoPresenter", "retrieved account: no uuid error");
            AccountLogger.debug("RetrievedInfoPresenter", "retrieved account request failed, state:" + 35
                    + ", msg:" + "uuid does not exist");
            callBackStat(35, "uuid does not exist");
        } else {
            AccountLogger.debug("RetrievedInfoPresenter", "start retrieved account request");
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AccountInfoManager.getInstance().getUuid());
            params.put("vivotoken", AccountInfoManager.getInstance().getvivoToken());
            // Replies come back through onSuccess or onFailure on this object.
            HttpRequestManager.getInstance().request(AccountSystemProperties.userShowUrl, params, this);
        }
    }

    @Override
    public final void onSuccess(int code, String resultJson) {
        try {
            // A null or malformed body, or any error while handling the response, is reported as
            // stat 13.
            JSONObject resultObject = new JSONObject(resultJson);
            handleResponse(resultObject);
        } catch (Exception e) {
            AccountLogger.debug("RetrievedInfoPresenter", "", e);
            AccountLogger.debug("RetrievedInfoPresenter", "retrieved account request failed, state:"
                    + 13 + ", msg:" + "网络连接错误");
            callBackStat(13, "网络连接错误");
        }
    }

    public final void handleResponse(JSONObject resultObject) {
        // optInt gives 0 when stat is missing, which falls to default and reports 35.
        int state = resultObject.optInt("stat");
        AccountLogger.debug("RetrievedInfoPresenter", "retrieved account request success, state:"
                + state);

        int callbackState = 35;
        String msg = "";
        switch (state) {
            case 200:
                callbackState = 34;
                String email = resultObject.optString("email");
                // 已绑定email
                String upeamil = "0";
                // upemail equal to "0", or an empty email, means unbound. Any other upemail,
                // including a missing one, which optString reads as empty, counts as bound when
                // the email is nonempty.
                if (!upeamil.equals(resultObject.optString("upemail")) && !TextUtils.isEmpty(email)) {
                    AccountLogger.debug("RetrievedInfoPresenter", "email is already bound");
                    // Stored so that a later call can be answered by the cache test in
                    // retrieveAccountInfo.
                    AccountInfoManager.getInstance().accountInfoImpl.updateAccountInfo("email", email);
                    AccountInfoManager.getInstance().accountInfoImpl.updateAccountInfo("retrievedinfo", "true");
                    msg = "true";
                } else {
                    AccountLogger.debug("RetrievedInfoPresenter", "email was not bound");
                    AccountInfoManager.getInstance().accountInfoImpl.updateAccountInfo("retrievedinfo", "false");
                    msg = "false";
                }
                break;
            case 400:
            case 441:
            case 20002:
                // These three server states map to 23 and pass the whole response as msg.
                callbackState = 23;
                msg = resultObject.toString();
                break;
            default:
                // Any other state keeps 35 and passes the server's msg, which is empty when
                // absent.
                msg = resultObject.optString("msg");
                break;
        }
        callBackStat(callbackState, msg);
    }

    @Override
    public final void onFailure(int requestId, Exception exception) {
        AccountLogger.debug("RetrievedInfoPresenter", "retrieved account request failed, state:"
                + 13 + ", msg:" + "网络连接错误");
        callBackStat(13, "网络连接错误");
    }

    public final void callBackStat(int callbackState, String msg) {
        AccountLogger.debug("RetrievedInfoPresenter", "callBackStat , state:"
                + callbackState + ", msg:" + msg);
        try {
            JSONObject object = new JSONObject();
            object.put("stat", callbackState);
            object.put("msg", msg);
            String result = object.toString();
            // Always posted, so the listener runs on the main thread even for the immediate cached
            // answer.
            MainThreadHandler.getHandler().post(new RetrievedInfoCallback(this, result));
        } catch (Exception e) {
            AccountLogger.debug("RetrievedInfoPresenter", "", e);
        }
    }

    @Override
    public void unregisterListener() {
        AccountLogger.debug("RetrievedInfoPresenter", "unregister retrieved account info listener");
        // Posts already queued still run, but they find null and deliver nothing.
        this.listener = null;
    }
}
