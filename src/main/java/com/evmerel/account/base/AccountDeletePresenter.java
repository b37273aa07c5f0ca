/*
 * Opens the account app's security center for a result, and falls back to its account info screen
 * if that launch throws. Both intents target the com.evmerel.account package with the default
 * category and pass the caller's requestCode, so any result returns to the calling activity.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;

/**
 * 显示帐户注销界面
 */
public final class AccountDeletePresenter implements AccountDeleteInterface {

    @Override
    public final void deleteAccountForResult(Activity activity, int requestCode) {
        // A null activity returns silently and no intent is started.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("com.evmerel.account.SECURITY_CENTER");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.evmerel.account");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountLogger.warn("AccountDeletePresenter", "start security center error");
            Intent intentV2 = new Intent("com.evmerel.account.ACCOUNT_INFO");
            intentV2.addCategory(Intent.CATEGORY_DEFAULT);
            intentV2.setPackage("com.evmerel.account");
            // If this second launch also throws, only a warning is logged and the caller never
            // receives a result.
            try {
                activity.startActivityForResult(intentV2, requestCode);
            } catch (Exception e1) {
                AccountLogger.warn("AccountDeletePresenter", "start account info error");
            }
        }
    }
}
