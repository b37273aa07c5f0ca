/*
 * Opens the account app from the caller's activity and returns whether a screen or a login was
 * started. After recording the activity with AccountActivityTracker, it binds the AIDL service if
 * AccountChangeAidlManager has any listener. It then takes one of three routes: the launcher entry
 * when the account app supports it, the main screen when the user is logged in, or a login through
 * accountInfoImpl otherwise. A launch that throws is logged and the method returns false.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.account.base.utils.AccountUtils;

/**
 * 前往帐户的入口
 */
public final class ToVivoAccountPresenter {

    public static boolean openVivoAccount(Activity activity) {
        if (activity == null) {
            AccountLogger.debug("ToVivoAccountPresenter", "toVivoAccount(), activity is null !!!");
            return false;
        }
        AccountActivityTracker.forActivity(activity).record();
        final String activityName = activity.getClass().getName();
        final String pkgName = activity.getPackageName();
        AccountLogger.debug("ToVivoAccountPresenter", "toVivoAccount activity Name : " + activityName);
        if (AccountChangeAidlManager.getInstance().listeners.size() > 0) {
            AccountLogger.info("ToVivoAccountPresenter", "account change listener size > 0");
            AccountAidlClient.getInstance().bindService();
        }
        if (AccountUtils.isAccountAppSupportLauncher()) {
            // 跳转到帐户首页
            try {
                final Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.evmerel.account");
                // The extras carry the caller's package, activity class name and the activity's
                // toString, which is the same form of fromcontext that AccountChangeAidlManager
                // passes back to its listeners.
                intent.putExtra("loginpkgName", pkgName);
                intent.putExtra("fromDetail", activityName);
                intent.putExtra("fromcontext", activity.toString());
                AccountUtils.startActivityAndCancelBreakIfNeed(activity, intent);
                return true;
            } catch (Exception e) {
                AccountLogger.error("ToVivoAccountPresenter", "", e);
            }
        } else {
            if (AccountInfoManager.getInstance().accountInfoImpl.isLogin()) {
                // 进入帐户首页
                try {
                    // This intent sets no package, so it is resolved by its action alone.
                    Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN");
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    AccountLogger.error("ToVivoAccountPresenter", "", e);
                }
            } else {
                // 启动帐户登录
                AccountInfoManager.getInstance().accountInfoImpl.login(activity.getPackageName(), null, null, activity);
                // True is returned once login is called, without checking whether the login
                // succeeds.
                return true;
            }
        }
        return false;
    }
}
