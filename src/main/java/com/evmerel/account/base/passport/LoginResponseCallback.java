/*
 * Routes the reply to a main login request into the LoginActivity held by the presenter. Nothing
 * happens when there is no activity. Otherwise loading is hidden, and a non-null reply is
 * dispatched on its code. Code 0 stores the account and runs success handling. Several other codes
 * open a follow-up screen or dialog, and codes without a branch show the message as a toast. Each
 * follow-up activity is started for a result under its own request code (1, 2 or 7), so its result
 * comes back to LoginActivity under that code.
 */
package com.evmerel.account.base.passport;

import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.base.passport.activity.AccountBindPhoneActivity;
import com.evmerel.account.base.passport.activity.IdentifyVerifyActivity;
import com.evmerel.account.base.passport.activity.VerifyPopupActivity;

import org.json.JSONObject;

public final class LoginResponseCallback extends BaseResponseCallback {
    public final LoginPresenter presenter;

    public LoginResponseCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void onResponse(String str, Object obj) {
        DataResponse dataResponse = (DataResponse) obj;
        PassportLog.logDebug("LoginPresenter", "onResponse() ,responeBean=" + dataResponse);
        // Nothing happens at all without an activity, including hiding loading. With an activity,
        // a null reply ends silently after loading is hidden.
        LoginActivity loginActivity = this.presenter.activity;
        if (loginActivity != null) {
            loginActivity.hideLoading();
            if (dataResponse == null) {
                return;
            }
            // The payload is cast to AccountInfo whatever the code. Each branch that needs it
            // checks for null and returns without feedback when it is missing.
            AccountInfo accountInfo = (AccountInfo) dataResponse.data;
            int code = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            PassportLog.logDebug("LoginPresenter", "stat=" + code + " msg=" + msg);
            PassportLog.logDebug("LoginPresenter", "simAccountInfo=" + accountInfo);
            // Non-zero codes are handled as follows: 10111 starts second verification, 10212 shows
            // the account-locked dialog, 10231 forces phone binding, 10232 binds a phone or email,
            // 10105 opens the verification popup, 10106 and 10107 open identity verification, and
            // anything else shows a toast.
            if (code != 0) {
                if (code != 10111) {
                    if (code != 10212) {
                        if (code != 10231) {
                            if (code != 10232) {
                                switch (code) {
                                    case 10105:
                                        if (accountInfo != null) {
                                            // verifyInfo is a JSON string holding sdkUrl and
                                            // sdkParams. It is parsed once for each key. A parse
                                            // error is logged and ends the handling with no toast,
                                            // and an empty verifyInfo ends it silently.
                                            String str2 = accountInfo.verifyInfo;
                                            String randomNum = accountInfo.getRandomNum();
                                            if (!TextUtils.isEmpty(str2)) {
                                                try {
                                                    String string = JsonUtils.getString(new JSONObject(str2), "sdkUrl");
                                                    String string2 = JsonUtils.getString(new JSONObject(str2), "sdkParams");
                                                    LoginActivity loginActivity2 = this.presenter.activity;
                                                    loginActivity2.getClass();
                                                    PassportLog.logDebug("LoginActivity", "showVerifyActivity(), sdkUrl=" + string);
                                                    // A finishing activity starts nothing more, so the
                                                    // popup is skipped.
                                                    if (loginActivity2.isFinishing()) {
                                                        return;
                                                    }
                                                    // The random number is kept on the activity, because
                                                    // the popup intent carries only the URL and the
                                                    // params.
                                                    loginActivity2.verifyRandomNum = randomNum;
                                                    int i = VerifyPopupActivity.resultCode;
                                                    Intent intent = new Intent(loginActivity2, VerifyPopupActivity.class);
                                                    // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION, so the
                                                    // popup opens without a transition.
                                                    intent.setFlags(65536);
                                                    intent.putExtra("jsurl", string);
                                                    intent.putExtra("paramString", string2);
                                                    // The popup's result comes back to the activity
                                                    // under request code 1.
                                                    loginActivity2.startActivityForResult(intent, 1);
                                                    return;
                                                } catch (Exception e) {
                                                    PassportLog.logErrorWithThrowable("LoginPresenter", "", e);
                                                    return;
                                                }
                                            }
                                            return;
                                        }
                                        return;
                                    case 10106:
                                    case 10107:
                                        if (accountInfo != null) {
                                            String account = accountInfo.getAccount();
                                            String randomNum2 = accountInfo.getRandomNum();
                                            String str3 = accountInfo.codeType;
                                            LoginActivity loginActivity3 = this.presenter.activity;
                                            loginActivity3.getClass();
                                            PassportLog.logInfo("LoginActivity", "------verifyAccount()------------ ");
                                            // No identity screen opens for an empty account name
                                            // or a finishing activity. A null randomNum or
                                            // codeType is still passed on.
                                            if (loginActivity3.isFinishing() || TextUtils.isEmpty(account)) {
                                                return;
                                            }
                                            // The activity's phone-login mode is sent along with
                                            // the account, the random number and the code type.
                                            boolean z = loginActivity3.isPhoneLogin;
                                            Intent intent2 = new Intent(loginActivity3, IdentifyVerifyActivity.class);
                                            intent2.putExtra("account", account);
                                            intent2.putExtra("randomNum", randomNum2);
                                            intent2.putExtra("codeType", str3);
                                            intent2.putExtra("isPhoneLogin", z);
                                            // The identity screen's result comes back under
                                            // request code 2.
                                            loginActivity3.startActivityForResult(intent2, 2);
                                            return;
                                        }
                                        return;
                                    default:
                                        this.presenter.activity.showToast(msg);
                                        return;
                                }
                            } else if (accountInfo != null) {
                                LoginActivity loginActivity6 = this.presenter.activity;
                                loginActivity6.getClass();
                                PassportLog.logInfo("LoginActivity", "loginSuccAndBindPhoneOrEmail() , code = " + code + " , msg = " + msg + ",simAccountInfo =" + accountInfo);
                                // The account is stored on the activity before
                                // startBindPhoneOrEmail runs, so it is already in place for that
                                // call.
                                loginActivity6.accountInfo = accountInfo;
                                loginActivity6.startBindPhoneOrEmail();
                                return;
                            } else {
                                return;
                            }
                        } else if (accountInfo != null) {
                            LoginActivity loginActivity7 = this.presenter.activity;
                            String randomNum3 = accountInfo.getRandomNum();
                            String openId = accountInfo.getOpenId();
                            loginActivity7.getClass();
                            Intent intent3 = new Intent(loginActivity7, AccountBindPhoneActivity.class);
                            intent3.putExtra("randomNum", randomNum3);
                            // forcebind is always true on this path. openid is added only when it
                            // is non-empty, so the bind screen sees no key at all rather than an
                            // empty value.
                            intent3.putExtra("forcebind", true);
                            if (!TextUtils.isEmpty(openId)) {
                                intent3.putExtra("openid", openId);
                            }
                            // The forced-bind screen's result comes back under request code 7.
                            loginActivity7.startActivityForResult(intent3, 7);
                            return;
                        } else {
                            return;
                        }
                    }
                    LoginActivity loginActivity8 = this.presenter.activity;
                    loginActivity8.getClass();
                    // The account-locked dialog takes its title and button labels from resources
                    // and its body from the server message. Each button gets a new listener built
                    // with no arguments.
                    CommonDialog commonDialog = new CommonDialog(loginActivity8);
                    commonDialog.title = loginActivity8.getString(R.string.accountsdk_account_locked_tip);
                    commonDialog.message = msg;
                    String okLabel = loginActivity8.getString(R.string.accountsdk_ok_label);
                    OkClickListener okClickListener = new OkClickListener();
                    commonDialog.positiveText = okLabel;
                    commonDialog.positiveClickListener = okClickListener;
                    String cancelLabel = loginActivity8.getString(R.string.accountsdk_cancel);
                    CancelClickListener cancelClickListener = new CancelClickListener();
                    commonDialog.negativeText = cancelLabel;
                    commonDialog.negativeClickListener = cancelClickListener;
                    commonDialog.show();
                    return;
                } else if (accountInfo != null) {
                    // handleSecondVerify receives the account, and a null payload is ignored
                    // without feedback.
                    this.presenter.activity.handleSecondVerify(accountInfo);
                    return;
                } else {
                    return;
                }
            }
            // accountInfo is set on the activity before handleLoginSuccess. The server message is
            // then shown as a toast after the success handling.
            LoginActivity loginActivity9 = this.presenter.activity;
            loginActivity9.accountInfo = accountInfo;
            loginActivity9.handleLoginSuccess();
            this.presenter.activity.showToast(msg);
        }
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        // Unlike the other login callbacks, a failure here is not logged. Loading is hidden and
        // the network error is shown only when an activity is present.
        LoginActivity loginActivity = this.presenter.activity;
        if (loginActivity != null) {
            loginActivity.hideLoading();
            this.presenter.activity.showNetworkError();
        }
    }
}
