/*
 * Continues a password check once account data arrives. An empty open id reports an input error
 * and logs the account out; otherwise the stored password and uuid are verified using the returned
 * open id.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

public final class PasswordVerifyAccountCallback implements OnAccountDataListener {

    public final PasswordVerifyPresenter presenter;
    public final String uuid;
    public final String password;

    public PasswordVerifyAccountCallback(PasswordVerifyPresenter verifyPresenter, String password, String uuid) {
        this.presenter = verifyPresenter;
        this.password = password;
        this.uuid = uuid;
    }

    @Override
    public final void onAccountInfo(String tags, String openId, String avatarUrl, boolean status) {
        if (TextUtils.isEmpty(openId)) {
            presenter.notifyInputError();
            RpkLoginManager.getInstance().logoutAccount();
        } else {
            presenter.startRequest(password, uuid, openId);
        }

    }
}
