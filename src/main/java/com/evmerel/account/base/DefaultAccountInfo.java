/*
 * Fallback account implementation that behaves as if there is no account. Queries return null,
 * false or an empty role, most after logging a warning, and removeAccount and updateAccountInfo
 * only log. login shows a short toast whose text depends on AccountUtils.isVivoPhone, loginForRpk
 * ends in that same toast, and the popup calls report false. The constructor only logs the
 * manufacturer and which case applies.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.utils.AccountUtils;

public final class DefaultAccountInfo implements AccountInfoInterface {
    private static final String TAG = "AccountInfoErrorImp";

    @Override
    public boolean isLogin() {
        AccountLogger.w(TAG, "isLogin()...");
        // Always false, so callers see the user as logged out.
        return false;
    }

    @Override
    public void removeAccount() {
        AccountLogger.w(TAG, "removeAccount()...");
    }

    @Override
    public String getUserName() {
        AccountLogger.w(TAG, "getUserName()...");
        return null;
    }

    @Override
    public String getPhonenum() {
        AccountLogger.w(TAG, "getPhonenum()...");
        return null;
    }

    @Override
    public String getSk() {
        AccountLogger.w(TAG, "getSk()...");
        return null;
    }

    @Override
    public String getvivoToken() {
        AccountLogger.w(TAG, "getvivoToken()...");
        return null;
    }

    @Override
    public String getvivoTokenNew() {
        // Returns null without the warning the other getters log.
        return null;
    }

    @Override
    public String getVivoId() {
        AccountLogger.w(TAG, "getVivoId()...");
        return null;
    }

    @Override
    public String getOpenid() {
        AccountLogger.w(TAG, "getOpenid()...");
        return null;
    }

    @Override
    public String getEmail() {
        AccountLogger.w(TAG, "getEmail()...");
        return null;
    }

    @Override
    public String getAccountInfo(String key) {
        AccountLogger.w(TAG, "getAccountInfo()...");
        // Null for every key.
        return null;
    }

    @Override
    public void login(String packageName, String vivoToken, String accountPsData, Activity activity) {
        AccountLogger.w(TAG, "login()...");
        String msg;
        // One message says the account app is damaged and account features no longer work. The
        // other says login is not supported on other phones.
        if (AccountUtils.isVivoPhone()) {
            msg = "vivo账号应用已经损坏，账号功能失效";
        } else {
            msg = "暂时不支持在其他手机上登录vivo账号";
        }
        // Uses the library's application context, so the Activity argument is not needed to show
        // the toast.
        Toast.makeText(AccountBaseLib.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        AccountLogger.w(TAG, "updateAccountInfo()...");
    }

    @Override
    public String getAccountNameType() {
        AccountLogger.w(TAG, "getAccountNameType()...");
        return null;
    }

    @Override
    public String getAccountRegionCode() {
        AccountLogger.w(TAG, "getAccountRegionCode()...");
        return null;
    }

    @Override
    public String getAccountRole() {
        // An empty string rather than null, unlike the other getters.
        return "";
    }

    @Override
    public String getUuid() {
        AccountLogger.w(TAG, "getUuid()...");
        return null;
    }

    @Override
    public String getSignKey() {
        AccountLogger.w(TAG, "getSignKey()...");
        return null;
    }

    @Override
    public String getUserName(boolean isEncryption) {
        AccountLogger.w(TAG, "getUserName()...");
        return null;
    }

    @Override
    public String getPhonenum(boolean isEncryption) {
        AccountLogger.w(TAG, "getPhonenum()...");
        return null;
    }

    @Override
    public String getEmail(boolean isEncryption) {
        AccountLogger.w(TAG, "getEmail()...");
        return null;
    }

    @Override
    public boolean popUpWinLogin(Context context, String packageName, String vivoToken, int thirdloginFlag,
                                  Bundle bundle, Bundle extrasBundle) {
        // No login window is shown, and both overloads return false.
        return false;
    }

    @Override
    public void loginForRpk(String packageName, String accountPsData, String vivoToken, String rpkOnlyHas,
                             Activity context) {
        // The only result is the toast from login, and login reads none of the values passed to
        // it.
        login(packageName, accountPsData, vivoToken, context);
    }

    @Override
    public boolean popUpWinLogin(Activity context, String packageName, String vivoToken, int thirdloginFlag,
                                  Bundle bundle, Bundle extrasBundle) {
        return false;
    }

    public DefaultAccountInfo(){
        AccountLogger.i(TAG, "AccountInfoErrorImp" + " : Build.MANUFACTURER:" + Build.MANUFACTURER);
        if (AccountUtils.isVivoPhone()) {
            AccountLogger.i(TAG, "is vivo Phone but account app is not exists");
        } else {
            AccountLogger.i(TAG, "not not vivo phone, not import accountPassport sdk");
        }

    }

}
