/*
 * Caches the openid from an account-info callback. A non-empty type argument is stored under
 * "openid" in AccountInfoCache; empty or null values, the package name and the success flag are
 * ignored.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

/**
 * FBE下获取账户信息
 */
public final class AccountInfoPresenter implements OnAccountDataListener {

    @Override
    public final void onAccountInfo(String packagename, String type, String fromcontext, boolean success) {
        if (!TextUtils.isEmpty(type)) {
            AccountLogger.info("FBEAccountInfoPresenter", "getAccountInfoByService success");
            AccountInfoCache.getInstance().putValue("openid", type);
        }
    }
}
