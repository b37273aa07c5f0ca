// Stand-in for the account app ("com.evmerel.account") and its servers: a plain sign-in service
// that answers the SDK through the same intents, provider and AIDL calls; not a rebuilt account system.
package com.evmerel.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import com.evmerel.account.aidl.CommandCallBack;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account app's state: one signed-in account at most, kept in its preferences and shown to
 * the system as a "BBKOnLineService" account. Changes are sent to every app that registered an
 * answer channel with its service.
 */
public final class AccountApp {
    public static final String ACCOUNT_TYPE = "BBKOnLineService";
    /** Answer channels of the apps that asked for the account info: they hear every change. */
    static final Map<String, CommandCallBack> WATCHERS = new ConcurrentHashMap<>();

    private AccountApp() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.evmerel.account.app", Context.MODE_PRIVATE);
    }

    /** The signed-in account's fields (openid, vivotoken, uuid, userName, ...), empty when signed out. */
    public static Bundle accountInfo(Context context) {
        Bundle info = new Bundle();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (!entry.getKey().startsWith("pwd")) {
                info.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return info;
    }

    public static boolean isLogin(Context context) {
        return prefs(context).contains("openid");
    }

    /** Signs in: the identity is derived from the name; each sign-in gets a new token. */
    public static void signIn(Context context, String name, String password) {
        String openid = UUID.nameUUIDFromBytes(("openid:" + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        prefs(context).edit().clear()
                .putString("openid", openid)
                .putString("uuid", UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString())
                .putString("userName", name)
                .putString("name", name)
                .putString("nickname", name)
                .putString("vivotoken", UUID.randomUUID().toString().replace("-", ""))
                .putString("avatarURL", "content://com.evmerel.account.accountinfo/avatar/" + openid)
                .putString("pwd", password)
                .commit();
        AccountManager.get(context).addAccountExplicitly(new Account(name, ACCOUNT_TYPE), null, null);
        sendAccountsChange(1, "login");
    }

    public static void signOut(Context context) {
        prefs(context).edit().clear().commit();
        for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
            AccountManager.get(context).removeAccountExplicitly(account);
        }
        sendAccountsChange(-1, "logout");
    }

    public static boolean checkPassword(Context context, String password) {
        return isLogin(context) && prefs(context).getString("pwd", "").equals(password);
    }

    static void sendAccountsChange(int stat, String msg) {
        Bundle event = new Bundle();
        event.putString("event", "accountsChange");
        event.putInt("stat", stat);
        event.putString("msg", msg);
        send(event);
    }

    public static void sendVerifyResult(int stat, String msg, String fromcontext) {
        Bundle event = new Bundle();
        event.putString("event", "verify");
        event.putInt("stat", stat);
        event.putString("msg", msg);
        event.putString("fromcontext", fromcontext);
        send(event);
    }

    static Bundle accountInfoEvent(Context context) {
        Bundle event = new Bundle();
        event.putString("event", "accountInfo");
        event.putString("username", prefs(context).getString("userName", null));
        event.putString("openid", prefs(context).getString("openid", null));
        event.putString("vivotoken", prefs(context).getString("vivotoken", null));
        event.putBoolean("newToken", true);
        return event;
    }

    static void send(Bundle event) {
        for (Map.Entry<String, CommandCallBack> channel : WATCHERS.entrySet()) {
            try {
                channel.getValue().onResult(channel.getKey(), event);
            } catch (RemoteException e) {
                WATCHERS.remove(channel.getKey());
            }
        }
    }
}
