/*
 * Handles a login reply through LoginPresenter's activity, checking that activity for null each
 * time it is used. It hides loading, then code 0 with a non-null account stores the account, runs
 * success handling and shows the message. Code 10111 with an account starts second verification,
 * and any other code shows the message as a toast.
 */
package com.evmerel.account.base.passport;

public final class LoginSimpleCallback extends BaseResponseCallback {
    public final LoginPresenter presenter;

    public LoginSimpleCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void onResponse(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        PassportLog.logDebug("LoginPresenter", "login onResponse response 1111");
        LoginView loginView = this.presenter.activity;
        if (loginView != null) {
            loginView.hideLoading();
        }
        if (dataResponse != null) {
            AccountInfo accountInfo = (AccountInfo) dataResponse.data;
            int code = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            PassportLog.logDebug("LoginPresenter", "login stat = " + code + ", msg = " + msg);
            if (code != 0) {
                if (code != 10111) {
                    LoginView loginView2 = this.presenter.activity;
                    if (loginView2 != null) {
                        loginView2.showToast(msg);
                        return;
                    }
                    return;
                } else if (accountInfo != null && this.presenter.activity != null) {
                    this.presenter.activity.handleSecondVerify(accountInfo);
                    return;
                } else {
                    return;
                }
            }
            LoginActivity loginActivity = this.presenter.activity;
            // A success reply with no payload gets neither success handling nor a toast, and the
            // user sees only the loading view disappear.
            if (loginActivity != null && accountInfo != null) {
                loginActivity.accountInfo = accountInfo;
                loginActivity.handleLoginSuccess();
                this.presenter.activity.showToast(dataResponse.getMsg());
            }
        }
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        // The failure is logged before the view check, so it is recorded even when no activity is
        // attached.
        PassportLog.logDebugWithException("LoginPresenter", "login onFailure : ", unsupportedOperationException);
        LoginView loginView = this.presenter.activity;
        if (loginView != null) {
            loginView.hideLoading();
            this.presenter.activity.showNetworkError();
        }
    }
}
