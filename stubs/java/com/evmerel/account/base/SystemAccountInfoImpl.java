// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;

/**
 * For a system app: reads like AccountInfoNonSysImpl, and may also write the account's fields and
 * remove the "BBKOnLineService" account through the system AccountManager.
 */
public final class SystemAccountInfoImpl implements AccountInfoInterface {
    private final AccountInfoNonSysImpl reader = AccountInfoNonSysImpl.getInstance();

    private static Account[] accounts() {
        return AccountManager.get(AccountBaseLib.getContext()).getAccountsByType("BBKOnLineService");
    }

    @Override
    public void removeAccount() {
        for (Account account : accounts()) {
            AccountManager.get(AccountBaseLib.getContext()).removeAccountExplicitly(account);
        }
        AccountInfoCache.getInstance().clear();
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        for (Account account : accounts()) {
            AccountManager.get(AccountBaseLib.getContext()).setUserData(account, key, value);
        }
    }

    @Override
    public String getAccountInfo(String key) {
        return reader.getAccountInfo(key);
    }

    @Override
    public String getAccountNameType() {
        return reader.getAccountNameType();
    }

    @Override
    public String getAccountRegionCode() {
        return reader.getAccountRegionCode();
    }

    @Override
    public String getAccountRole() {
        return reader.getAccountRole();
    }

    @Override
    public boolean isLogin() {
        return accounts().length > 0;
    }

    @Override
    public String getVivoId() {
        return reader.getVivoId();
    }

    @Override
    public String getOpenid() {
        return reader.getOpenid();
    }

    @Override
    public String getUserName() {
        return reader.getUserName();
    }

    @Override
    public String getPhonenum() {
        return reader.getPhonenum();
    }

    @Override
    public String getEmail() {
        return reader.getEmail();
    }

    @Override
    public String getUuid() {
        return reader.getUuid();
    }

    @Override
    public String getSignKey() {
        return reader.getSignKey();
    }

    @Override
    public String getvivoToken() {
        return reader.getvivoToken();
    }

    @Override
    public String getvivoTokenNew() {
        return reader.getvivoTokenNew();
    }

    @Override
    public String getSk() {
        return reader.getSk();
    }

    @Override
    public String getUserName(boolean isEncryption) {
        return reader.getUserName(isEncryption);
    }

    @Override
    public String getPhonenum(boolean isEncryption) {
        return reader.getPhonenum(isEncryption);
    }

    @Override
    public String getEmail(boolean isEncryption) {
        return reader.getEmail(isEncryption);
    }

    @Override
    public boolean popUpWinLogin(Context context, String packageName, String token, int flag, Bundle bundle, Bundle extras) {
        return reader.popUpWinLogin(context, packageName, token, flag, bundle, extras);
    }

    @Override
    public boolean popUpWinLogin(Activity context, String packageName, String token, int flag, Bundle bundle, Bundle extras) {
        return reader.popUpWinLogin(context, packageName, token, flag, bundle, extras);
    }

    @Override
    public void login(String packageName, String token, String psData, Activity activity) {
        reader.login(packageName, token, psData, activity);
    }

    @Override
    public void login(String packageName, String token, String psData, Context context) {
        reader.login(packageName, token, psData, context);
    }

    @Override
    public void loginForRpk(String packageName, String psData, String token, String rpkOnlyHas, Activity context) {
        reader.loginForRpk(packageName, psData, token, rpkOnlyHas, context);
    }
}
