/*
 * Parses the avatar-upload HTTP response into a code, a msg and a bundle holding the data object's
 * fields as strings, then reports them to the listener. Nothing is cached here, unlike the
 * user-info update. Network failures reach the listener with a null bundle, parse errors as code
 * -3.
 */
package com.evmerel.account.base;

import android.os.Bundle;

import com.evmerel.account.base.listener.UnRegisterble;

import java.util.Iterator;

import org.json.JSONObject;

public final class UploadUserAvatarPresenter implements RequestCallback, UnRegisterble {
    public OnUserAvatarUploadListener listener;

    @Override
    public final void onFailure(int responseCode, Exception exception) {
        AccountLogger.error("UploadUserAvatarPresenter", "responseCode : " + responseCode + ", exception :" + (exception != null ? exception.toString() : "null"));
        if (listener != null) {
            AccountSDKRspCode rspCode = new AccountSDKRspCode(responseCode, exception);
            listener.userAvatarUpload(rspCode, null);
        }
    }

    @Override
    public final void onSuccess(int responseCode, String responseResult) {
        try {
            JSONObject jsonObject = new JSONObject(responseResult);
            // getInt throws when code is missing or not numeric, which the catch reports as -3.
            int code = jsonObject.getInt("code");
            String msg = jsonObject.optString("msg");

            Bundle result = null;
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                result = new Bundle();
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Every key is copied, so a JSON null arrives as the string "null" and a
                    // nested object as its JSON text.
                    result.putString(key, data.optString(key));
                }
            }

            if (listener != null) {
                listener.userAvatarUpload(new AccountSDKRspCode(code, msg), result);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.userAvatarUpload(new AccountSDKRspCode(-3, e), null);
            }
        }
    }

    @Override
    public final void unregisterListener() {
        listener = null;
    }
}
