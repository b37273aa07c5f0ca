/*
 * Entry point for checking a user's password. It uses a VerifyPasswordCommand when the account app
 * supports password verification over AIDL, and an HTTP PasswordVerifyPresenter otherwise. Either
 * object is returned so the caller can unregister its listener.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.concurrent.ThreadPoolExecutor;

public final class PasswordVerifyHelper {
    /**
     * 验证账号密码输入是否正确.
     * @param openId:用户的openid.
     * @param password:用户输入的密码.
     * @param logoutOnSuccess:当验证成功时，是否需要登出当前用户.
     * @param listener: 验证结果的监听.
     */

    public static UnRegisterble verifyPassword(String openId, String password, boolean logoutOnSuccess, OnPasswordInfoVerifyListener listener) {
        // On the command path the openId argument is not used; the command carries only the
        // password, the logout flag and the listener.
        if (AccountUtils.isAccountSupportAIDLVerifyPassword()) {
            ThreadPoolExecutor executor = AccountThreadPool.executor;
            Command command = new VerifyPasswordCommand(password, logoutOnSuccess, listener);
            command.start();
            return command;
        } else {
            PasswordVerifyPresenter presenter = new PasswordVerifyPresenter();
            AccountLogger.info("VerifyPasswordPresenter", "verifyPassword start");
            presenter.removeLocalAccount = logoutOnSuccess;
            presenter.listener = listener;
            // An empty password is rejected locally with the presenter's input error, and no
            // request is sent.
            if (TextUtils.isEmpty(password)) {
                AccountLogger.error("VerifyPasswordPresenter", "verifyPassword, password is empty");
                presenter.notifyInputError();
            } else {
                String localUuid = AccountInfoManager.getInstance().getUuid();
                String mOpenId = openId;
                // A missing open id falls back to the one held by BBKAccountManager.
                if (TextUtils.isEmpty(openId)) {
                    AccountLogger.debug("VerifyPasswordPresenter", "openid is null then getOpenid");
                    mOpenId = BBKAccountManager.getInstance().getOpenid();
                }

                // This branch runs only when both the uuid and the open id are empty. An
                // AIDL-capable account app is asked for account data asynchronously, and
                // PasswordVerifyAccountCallback resumes the request; otherwise an input error is
                // reported and the account is logged out.
                if (TextUtils.isEmpty(localUuid) && TextUtils.isEmpty(mOpenId)) {
                    AccountLogger.error("VerifyPasswordPresenter", "verify password no uuid no openid");
                    if (AccountUtils.isAccountAppSupportAIDL()) {
                        BBKAccountManager.getInstance().getAccountData(new PasswordVerifyAccountCallback(presenter, password, localUuid));
                    } else {
                        presenter.notifyInputError();
                        RpkLoginManager.getInstance().logoutAccount();
                    }
                } else {
                    AccountLogger.debug("VerifyPasswordPresenter", "start verify password input request");
                    presenter.startRequest(password, localUuid, mOpenId);
                    AccountLogger.debug("VerifyPasswordPresenter", "verifyPassword end");
                }
            }

            return presenter;
        }
    }
}
