// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.account.base.utils.AccountUtils;

/**
 * Login and account changes for an app that is not a system app: the account app's login page is
 * opened, and changes it must make are sent to its command service.
 */
public final class RpkLoginManager {
    public static final String LOGIN_ACTIVITY = "com.evmerel.account.activity.LoginActivity";
    private static final RpkLoginManager INSTANCE = new RpkLoginManager();

    public static RpkLoginManager getInstance() {
        return INSTANCE;
    }

    private static Intent loginIntent(String packageName, String token, String psData) {
        Intent intent = new Intent();
        intent.setClassName("com.evmerel.account", LOGIN_ACTIVITY);
        intent.putExtra("loginpkgName", packageName);
        intent.putExtra("vivotoken", token);
        intent.putExtra("accountPsData", psData);
        return intent;
    }

    public void login(String packageName, String token, String psData, Context context) {
        Intent intent = loginIntent(packageName, token, psData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AccountLogger.error("RpkLoginManager", "login", e);
        }
    }

    public void loginForRpk(String packageName, String psData, String token, String rpkOnlyHas, Activity activity) {
        if (activity == null) {
            AccountLogger.error("RpkLoginManager", "loginForRpk, activity is null");
            return;
        }
        Intent intent = loginIntent(packageName, token, psData);
        intent.putExtra("rpkOnlyHas", rpkOnlyHas);
        intent.putExtra("fromcontext", activity.toString());
        try {
            AccountUtils.startActivityAndCancelBreakIfNeed(activity, intent);
        } catch (Exception e) {
            AccountLogger.error("RpkLoginManager", "loginForRpk", e);
        }
    }

    public boolean popUpWinLogin(Activity activity, String packageName, String token, int flag, Bundle enterExtra, Bundle loginExtra) {
        if (activity == null) {
            return false;
        }
        Intent intent = loginIntent(packageName, token, null);
        intent.putExtra("popup", true);
        intent.putExtra("animationType", flag);
        if (loginExtra != null) {
            intent.putExtras(loginExtra);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            AccountLogger.error("RpkLoginManager", "popUpWinLogin", e);
            return false;
        }
    }

    public String getAccountInfo(String key) {
        return AccountInfoNonSysImpl.getInstance().getAccountInfo(key);
    }

    public void logoutAccount() {
        send("logout", new Bundle());
    }

    public void updateAuthToken(String token) {
        updateAccountInfo("vivotoken", token);
    }

    public void updateAccountInfo(String key, String value) {
        Bundle params = new Bundle();
        params.putString("key", key);
        params.putString("value", value);
        send("updateAccountInfo", params);
    }

    /** A fire-and-forget command to the account app's command service. */
    private static void send(final String type, final Bundle params) {
        new Command() {
            @Override
            public String getCommandType() {
                return type;
            }

            @Override
            public void prepareParams(Bundle bundle) {
                bundle.putAll(params);
            }

            @Override
            public void onResult(String commandId, Bundle commandResult) {
                cancel();
            }
        }.start();
    }
}
