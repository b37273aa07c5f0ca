/*
 * Verifies a password against the server and reports the result as a JSON string to an
 * OnPasswordInfoVerifyListener. startRequest builds the parameters, tags the request with a new
 * secretUuid and sends it with this object as the callback. onSuccess accepts a response only if
 * it echoes that id, and on stat 200 it stores the returned auth token and may log the account
 * out. Results, including local input errors and network failures, reach the listener through a
 * PasswordVerifyResultRunnable posted to the main-thread handler.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @brief 验证密码输入是否正确
 */

 public final class PasswordVerifyPresenter implements RequestCallback, UnRegisterble {
     public OnPasswordInfoVerifyListener listener;
     public String secretUuid;
     /**
      * When true, a successful verification is followed by logging the local account out.
      */
     public boolean removeLocalAccount;

    @Override
    public final void unregisterListener() {
        AccountLogger.debug("VerifyPasswordPresenter", "unregister verify password input listener");
        this.listener = null;
    }

    public final void startRequest(String password, String uuid, String openId) {
        AccountLogger.info("VerifyPasswordPresenter", "startRequest");
        HashMap<String, String> parameter = new HashMap<>();
        AccountUtils.checkPut(parameter, "uuid", uuid);

        // Makes sure the shared CommonParamsPassWordImpl exists before the parameters are sent.
        if (CommonParamsPassWordImpl.instance == null) {
            synchronized (CommonParamsPassWordImpl.class) {
                if (CommonParamsPassWordImpl.instance == null) {
                    CommonParamsPassWordImpl.instance = new CommonParamsPassWordImpl();
                }
            }
        }
        // A non-empty password is sent RSA-encrypted as pwd, with e set to "3". If both encryption
        // attempts fail, onFailure reports stat 13 and no request goes out. An empty password
        // sends neither field.
        if (!TextUtils.isEmpty(password)) {
            parameter.put("e", "3");
            // RSA encryption is attempted a second time if the first attempt fails
            try {
                password = RsaUtil.encrypt(password);
            } catch (Exception e) {
                try {
                    password = RsaUtil.encrypt(password);
                } catch (Exception retryException) {
                    AccountLogger.logError("RSAUtil", "encodePwdByRsa()", retryException);
                    onFailure(0, retryException);
                    return;
                }
            }
            parameter.put("pwd", password);
        } else {
            AccountLogger.info("CommonParamsPassWordImpl", "addCommonParams  null");
        }
        AccountUtils.checkPut(parameter, "openid", openId);
        // Removing the hyphens from a random UUID gives a 32-character hex id, which the response
        // must echo back as secretUUID.
        this.secretUuid = UUID.randomUUID().toString().replace("-", "");
        parameter.put("secretUUID", secretUuid);
        HttpRequestManager.getInstance().request(AccountSystemProperties.verifyPwdUrl, parameter, this);
    }

    public final void notifyInputError() {
        AccountLogger.debug("VerifyPasswordPresenter", "verify password input error");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stat", 400);
            jsonObject.put("msg", "密码错误，请重新输入");
            String message = jsonObject.toString();
            MainThreadHandler.getHandler().post(new PasswordVerifyResultRunnable(this, message));
        } catch (Exception e) {
            AccountLogger.logError("VerifyPasswordPresenter", "", e);
        }
    }

    @Override
    public final void onSuccess(int resultCode, String message) {
        AccountLogger.debug("VerifyPasswordPresenter", "verify password input success");
        boolean removeAccount = this.removeLocalAccount;
        String originalUuid = this.secretUuid;
        try {
            JSONObject responseJson = new JSONObject(message);
            String itemUuid = responseJson.optString("secretUUID");
            // A response whose secretUUID differs from the id sent, including one that omits it,
            // is reported as an input error. The check is skipped only when no id was generated.
            if (!TextUtils.isEmpty(originalUuid) && !originalUuid.equals(itemUuid)) {
               notifyInputError();
                return;
            }
            if (responseJson.optInt("stat") == 200) {
                String authToken = responseJson.optString("authtoken");
                // A returned auth token replaces both the stored auth token and the vivoToken
                // account field.
                if (!TextUtils.isEmpty(authToken)) {
                    RpkLoginManager.getInstance().updateAuthToken(authToken);
                    RpkLoginManager.getInstance().updateAccountInfo("vivoToken", authToken);
                }

                MainThreadHandler.getHandler().post(new PasswordVerifyResultRunnable(this, message));
                // Logging out happens only on stat 200 with removeLocalAccount set.
                if (removeAccount) {
                    AccountLogger.debug("VerifyPasswordPresenter", "remove local account");
                    RpkLoginManager.getInstance().logoutAccount();
                }
                return;
            }

        } catch (Exception e) {
            AccountLogger.logError("VerifyPasswordPresenter", "", e);
        }

        // Non-200 responses and unparsable bodies are forwarded to the listener as the raw server
        // text.
        MainThreadHandler.getHandler().post(new PasswordVerifyResultRunnable(this, message));
    }

    @Override
    public final void onFailure(int stateCode, Exception e) {
        AccountLogger.debug("VerifyPasswordPresenter", "verify password input failed");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stat", 13);
            jsonObject.put("msg", "网络连接错误");
            String message = jsonObject.toString();
            MainThreadHandler.getHandler().post(new PasswordVerifyResultRunnable(this, message));
        } catch (Exception ex) {
            AccountLogger.logError("VerifyPasswordPresenter", "", ex);
        }
    }
 }
