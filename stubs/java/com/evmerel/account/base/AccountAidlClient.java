// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.evmerel.account.aidl.CommandCallBack;
import com.evmerel.account.aidl.CommandServiceAIDL;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's link to the account app's service. It registers an answer channel and hands each
 * event the service sends (bundle key "event": accountsChange, verify, trustVerify, accountInfo)
 * to every callback, on the main thread. Connecting asks the service for the account info.
 */
public final class AccountAidlClient {
    public static final String EVENT = "event";
    private static volatile AccountAidlClient instance;
    public final CopyOnWriteArrayList<AccountCallback> callbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AccountChangeBase> changeCallbacks = new CopyOnWriteArrayList<>();
    public CommandServiceAIDL service;
    public boolean binding;

    public static AccountAidlClient getInstance() {
        if (instance == null) {
            synchronized (AccountAidlClient.class) {
                if (instance == null) {
                    instance = new AccountAidlClient();
                }
            }
        }
        return instance;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            binding = false;
            service = CommandServiceAIDL.Stub.asInterface(binder);
            if (service == null) {
                return;
            }
            try {
                service.registerCommandCallBack(key(), answer);
            } catch (Exception e) {
                AccountLogger.error("AccountAidlClient", "register", e);
            }
            requestAccountInfo();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            binding = false;
            for (AccountCallback callback : callbacks) {
                callback.reset();
            }
        }
    };

    private final CommandCallBack.Stub answer = new CommandCallBack.Stub() {
        @Override
        public void onResult(String packageName, final Bundle result) {
            if (result != null) {
                MainThreadHandler.getHandler().post(() -> dispatch(result));
            }
        }
    };

    private static String key() {
        return AccountUtils.getPkgNameAndPID(AccountBaseLib.getContext()) + "_client";
    }

    public void registerCallback(AccountCallback callback) {
        addCallback(callback);
    }

    public void addCallback(AccountCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** An account-change watcher hears the same events; a lost service is its onServiceDisConnected. */
    public void addCallback(final AccountChangeBase watcher) {
        if (watcher == null || !changeCallbacks.addIfAbsent(watcher)) {
            return;
        }
        addCallback(new AccountCallback() {
            @Override
            public void onAccountTrustVerifyResult(int stat, String msg, String from, String data) {
                watcher.onAccountTrustVerifyResult(stat, msg, from, data);
            }

            @Override
            public void onAccountsChange(int stat, String msg, String from) {
                watcher.onAccountsChange(stat, msg, from);
            }

            @Override
            public void onAccountVerifyResult(int stat, String msg, String from) {
                watcher.onAccountVerifyResult(stat, msg, from);
            }

            @Override
            public void onAccountInfoResult(String userName, String openid, String token, boolean newToken) {
                watcher.onAccountInfoResult(userName, openid, token, newToken);
            }

            @Override
            public int getResultCode() {
                return watcher.getResultCode();
            }

            @Override
            public void reset() {
                watcher.onServiceDisConnected();
            }
        });
    }

    /** Binds the service, or asks a bound one for the account info again. */
    public void connect() {
        if (service != null) {
            requestAccountInfo();
        } else {
            bindService();
        }
    }

    public void bindService() {
        Context context = AccountBaseLib.getContext();
        if (context == null || service != null || binding) {
            return;
        }
        try {
            binding = context.bindService(CommandServiceManager.getServiceIntent(), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            AccountLogger.error("AccountAidlClient", "bindService", e);
        }
    }

    /** Unbinds once no callback is waiting for anything (each reports its listeners as its result code). */
    public void disconnect() {
        for (AccountCallback callback : callbacks) {
            if (callback.getResultCode() > 0) {
                return;
            }
        }
        if (service != null || binding) {
            try {
                AccountBaseLib.getContext().unbindService(connection);
            } catch (Exception e) {
                AccountLogger.error("AccountAidlClient", "unbindService", e);
            }
            service = null;
            binding = false;
        }
    }

    private void requestAccountInfo() {
        Bundle params = new Bundle();
        params.putString("commandType", "accountInfo");
        try {
            service.doCommand(key(), params);
        } catch (Exception e) {
            AccountLogger.error("AccountAidlClient", "doCommand", e);
        }
    }

    void dispatch(Bundle result) {
        String event = result.getString(EVENT, "");
        int stat = result.getInt("stat");
        String msg = result.getString("msg");
        String from = result.getString("fromcontext");
        for (AccountCallback callback : callbacks) {
            switch (event) {
                case "accountsChange":
                    callback.onAccountsChange(stat, msg, from);
                    break;
                case "verify":
                    callback.onAccountVerifyResult(stat, msg, from);
                    break;
                case "trustVerify":
                    callback.onAccountTrustVerifyResult(stat, msg, from, result.getString("data"));
                    break;
                case "accountInfo":
                    callback.onAccountInfoResult(result.getString("username"), result.getString("openid"),
                            result.getString("vivotoken"), result.getBoolean("newToken"));
                    break;
                default:
                    break;
            }
        }
    }
}
