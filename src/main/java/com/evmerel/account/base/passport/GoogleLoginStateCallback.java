/*
 * Handles the server reply that carries the third-party login switch configuration. On code 0 with
 * a payload, it saves the payload as JSON under sp_auth_config_switch_login_in and hands it to
 * GoogleOauthStateUpdater, which turns it into the isGoogleOauthClosed flag. On code 20002 it
 * posts a ReauthRunnable that holds this callback to the main-thread handler. Null replies,
 * missing data and other codes are ignored, and any exception is logged and swallowed.
 */
package com.evmerel.account.base.passport;

import android.content.Context;

import com.evmerel.account.base.common.AccountBaseLib;
import com.google.gson.Gson;

public final class GoogleLoginStateCallback extends BaseResponseCallback {
    public final GoogleOauthStateUpdater stateUpdater;

    public GoogleLoginStateCallback(GoogleOauthStateUpdater googleOauthStateUpdater) {
        this.stateUpdater = googleOauthStateUpdater;
    }

    @Override
    public final void onResponse(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        PassportLog.logInfo("GoogleOauthLoginPresenter", "updateThirdPartyLoginState onResponse ");
        if (dataResponse != null) {
            try {
                if (dataResponse.data == null) {
                    // This returns before the code is read, so a reply with no payload is dropped
                    // even when its code is 20002.
                    return;
                }
                int code = dataResponse.getCode();
                if (code == 0) {
                    ThirdPartyLoginSwitchBean thirdPartyLoginSwitchBean = (ThirdPartyLoginSwitchBean) dataResponse.data;
                    Context context = AccountBaseLib.getContext();
                    if (thirdPartyLoginSwitchBean != null) {
                        // The same preferences file that isGoogleOauthClosed uses gets the raw
                        // switch config as JSON, and it is written before the flag is derived from
                        // it.
                        PassportUtils.saveString(context, "sp_auth_config_switch_login_in", new Gson().toJson(thirdPartyLoginSwitchBean));
                    }
                    this.stateUpdater.updateOauthState(thirdPartyLoginSwitchBean);
                } else if (code == 20002) {
                    // ReauthRunnable gets this callback and runs later on the main-thread handler,
                    // not inside onResponse.
                    MainThreadHandler.getHandler().post(new ReauthRunnable(this));
                }
            } catch (Exception e) {
                PassportLog.logErrorWithThrowable("GoogleOauthLoginPresenter", "", e);
            }
        }
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        // A failure is only logged, so the stored switch config and the Google flag keep whatever
        // values they had.
        PassportLog.logDebugWithException("GoogleOauthLoginPresenter", "updateThirdPartyLoginState onFailure : ", unsupportedOperationException);
    }
}
