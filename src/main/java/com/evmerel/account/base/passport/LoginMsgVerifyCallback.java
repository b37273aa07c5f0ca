/*
 * Handles the login reply in the message-verification flow. It hides loading, then stores the
 * reply's AccountInfo on the presenter and branches on the code. Code 0 shows the message and
 * reports login success. Code 10111 with a positive verify type saves the random number on the
 * presenter and opens a verify dialog. Any other code shows the message as a toast. A network
 * failure hides loading and shows the network error, provided a view is attached.
 */
package com.evmerel.account.base.passport;

public final class LoginMsgVerifyCallback extends BaseResponseCallback {
    public final LoginMsgVerifyPresenter presenter;

    public LoginMsgVerifyCallback(LoginMsgVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        PassportLog.logDebug("LoginMsgVerifyPresenter", "login onResponse response 1111");
        LoginView loginView = this.presenter.view;
        if (loginView != null) {
            loginView.hideLoading();
        }
        if (dataResponse != null) {
            // This assignment comes before the code check, so even a failed reply replaces the
            // presenter's previous accountInfo, possibly with null.
            this.presenter.accountInfo = (AccountInfo) dataResponse.data;
            int code = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            PassportLog.logDebug("LoginMsgVerifyPresenter", "login stat = " + code + ", msg = " + msg);
            // Loading has already been hidden at this point, so every branch below ends with the
            // spinner gone, even the ones that show nothing.
            if (code != 0) {
                if (code != 10111) {
                    LoginView loginView2 = this.presenter.view;
                    if (loginView2 != null) {
                        loginView2.showToast(msg);
                        String.valueOf(code);
                        this.presenter.getClass();
                        return;
                    }
                    return;
                } else if (this.presenter.accountInfo != null && this.presenter.accountInfo.getVerifyType() > 0) {
                    LoginMsgVerifyPresenter loginMsgVerifyPresenter = this.presenter;
                    loginMsgVerifyPresenter.randomNum = loginMsgVerifyPresenter.accountInfo.getRandomNum();
                    LoginMsgVerifyPresenter loginMsgVerifyPresenter2 = this.presenter;
                    LoginMsgVerifyView loginMsgVerifyView = loginMsgVerifyPresenter2.view;
                    if (loginMsgVerifyView != null) {
                        // Verify type 2 sets the dialog's boolean to true, and any other positive
                        // type passes false. The dialog also gets the constant 2 and a
                        // VerifyResultCallback bound to this view and account.
                        boolean z = loginMsgVerifyPresenter2.accountInfo.getVerifyType() == 2;
                        AccountInfo accountInfo = this.presenter.accountInfo;
                        loginMsgVerifyView.showVerifyDialog(z, accountInfo, 2, new VerifyResultCallback(loginMsgVerifyView, accountInfo));
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // On success, nothing is reported without an attached view, although accountInfo is
            // already stored on the presenter.
            LoginView loginView3 = this.presenter.view;
            if (loginView3 != null) {
                loginView3.showToast(dataResponse.getMsg());
                LoginMsgVerifyPresenter loginMsgVerifyPresenter3 = this.presenter;
                // This passes the presenter's accountInfo, which is null if the success reply
                // carried no payload.
                loginMsgVerifyPresenter3.view.onLoginSuccess(loginMsgVerifyPresenter3.accountInfo);
            }
        }
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        unsupportedOperationException.printStackTrace();
        PassportLog.logDebugWithException("LoginMsgVerifyPresenter", "login onFailure : ", unsupportedOperationException);
        // The stack trace is printed and logged whether or not a view is attached, but the UI
        // update happens only when one is.
        LoginView loginView = this.presenter.view;
        if (loginView != null) {
            loginView.hideLoading();
            this.presenter.view.showNetworkError();
        }
    }
}
