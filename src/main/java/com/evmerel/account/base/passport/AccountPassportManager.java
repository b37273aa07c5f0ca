/*
 * One-time setup for the passport module. init stores the context in AccountBaseLib and installs a
 * new PassportImpl in PassportInterfaceProxy, then marks the process initialized so that later
 * calls only log and return.
 */
package com.evmerel.account.base.passport;

import android.content.Context;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.PassportInterfaceProxy;

public class AccountPassportManager {

    public static volatile AccountPassportManager instance;
    /**
     * Set only after both setup steps have run, so a failed AccountBaseLib.init leaves it false
     * and init can be retried.
     */
    public static volatile boolean initialized;

    public static AccountPassportManager getInstance() {
        if (instance == null) {
            synchronized (AccountPassportManager.class) {
                if (instance == null) {
                    instance = new AccountPassportManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // A null context is logged and ignored here, whereas AccountBaseLib.init would throw on
        // it.
        if (context == null) {
            PassportLog.logError("AccountPassportManager", "AccountPassportManager init failed: context is null");
            return;
        }
        if (initialized) {
            PassportLog.logInfo("AccountPassportManager", "AccountPassportManager has been inited");
            return;
        }

        AccountBaseLib.init(context);

        PassportInterfaceProxy.getInstance().init(new PassportImpl());

        initialized = true;

        PassportLog.logInfo("AccountPassportManager", "AccountPassportManager init success");
    }
}
