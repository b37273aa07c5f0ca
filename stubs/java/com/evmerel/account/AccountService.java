// Stand-in for the account app ("com.evmerel.account") and its servers: a plain sign-in service
// that answers the SDK through the same intents, provider and AIDL calls; not a rebuilt account system.
package com.evmerel.account;

import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.evmerel.account.aidl.CommandCallBack;
import com.evmerel.account.aidl.CommandServiceAIDL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The account app's command service ("com.evmerel.account.commandService"). */
public class AccountService extends Service {
    private final Map<String, CommandCallBack> channels = new ConcurrentHashMap<>();

    private final CommandServiceAIDL.Stub binder = new CommandServiceAIDL.Stub() {
        @Override
        public void registerCommandCallBack(String packageName, CommandCallBack callBack) {
            channels.put(packageName, callBack);
        }

        @Override
        public void doCommand(String packageName, Bundle params) throws RemoteException {
            CommandCallBack channel = channels.get(packageName);
            if (channel != null) {
                Bundle result = answer(getApplicationContext(), packageName, channel, params);
                if (result != null) {
                    channel.onResult(packageName, result);
                }
            }
        }
    };

    /** The account removed from the system (system settings, or a system app's sign-out) signs the account app out. */
    private final OnAccountsUpdateListener accountsRemoved = accounts -> {
        if (AccountApp.isLogin(this) && AccountManager.get(this).getAccountsByType(AccountApp.ACCOUNT_TYPE).length == 0) {
            AccountApp.signOut(this);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.get(this).addOnAccountsUpdatedListener(accountsRemoved, null, false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The result of one command, or null for the account-info request, which is answered as an event. */
    static Bundle answer(Context context, String packageName, CommandCallBack channel, Bundle params) throws RemoteException {
        String type = params.getString("commandType", "");
        Bundle result = new Bundle();
        result.putString("commandID", params.getString("commandID"));
        result.putString("commandType", type);
        boolean login = AccountApp.isLogin(context);
        int stat = 200;
        switch (type) {
            case "accountInfo":
                AccountApp.WATCHERS.put(packageName, channel);
                if (login) {
                    channel.onResult(packageName, AccountApp.accountInfoEvent(context));
                }
                return null;
            case "isLogin":
                result.putBoolean("isLogin", login);
                break;
            case "logout":
                AccountApp.signOut(context);
                break;
            case "updateAccountInfo":
                if (login) {
                    AccountApp.prefs(context).edit().putString(params.getString("key"), params.getString("value")).apply();
                } else {
                    stat = -4;
                }
                break;
            case "verifyPassword":
                stat = AccountApp.checkPassword(context, params.getString("password")) ? 200 : 10104;
                if (stat == 200 && params.getBoolean("logoutOnSuccess")) {
                    AccountApp.signOut(context);
                }
                break;
            case "getUserInfo":
                Bundle info = AccountApp.accountInfo(context);
                Bundle data = new Bundle();
                String[] scope = params.getStringArray("scope");
                for (String key : scope == null ? info.keySet().toArray(new String[0]) : scope) {
                    if (info.containsKey(key)) {
                        data.putString(key, info.getString(key));
                    }
                }
                result.putBundle("data", data);
                stat = login ? 200 : -4;
                break;
            default:
                stat = -10;
                result.putString("msg", "not supported");
                break;
        }
        result.putInt("stat", stat);
        return result;
    }
}
