/*
 * Holds the login implementation that account-change listeners are registered through, inside one
 * shared proxy. getInstance creates the proxy lazily with double-checked locking, and the
 * constructor runs initLoginImpl at once. The choice therefore reflects AppPackageInfo and the
 * passport SDK state at that moment. initLoginImpl can be called again later to replace the
 * choice, and no branch leaves loginImpl null.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.utils.AccountUtils;

public final class AccountLoginProxy {
    public AccountLoginInterface loginImpl;
    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * built proxy.
     */
    public volatile static AccountLoginProxy instance;

    public static AccountLoginProxy getInstance() {
        if (instance == null) {
            synchronized (AccountLoginProxy.class) {
                if (instance == null) {
                    instance = new AccountLoginProxy();
                }
            }
        }
        return instance;
    }

    public AccountLoginProxy() {
        initLoginImpl();
    }

    /**
     * 根据设备类型、账号中心版本和是否系统应用选择登录实现
     */
    public final void initLoginImpl() {
        if (AccountUtils.isVivoPhone()) {
            AccountLogger.d("AccountLoginProxy", "isVivoPhone");
            int verCode = AccountUtils.getAccountVersion();
            // A negative account app version code selects the logging-only fallback.
            if (verCode < 0) {
                this.loginImpl = new AccountLoginErrorImpl();
            } else if (AppPackageInfo.getInstance().isSystemApp) {
                AccountLogger.d("AccountLoginProxy", "current is system app");
                // Creates one shared AccountManagerLoginImpl lazily under its class lock, with the
                // same double-checked pattern as getInstance.
                if (AccountManagerLoginImpl.instance == null) {
                    synchronized (AccountManagerLoginImpl.class) {
                        if (AccountManagerLoginImpl.instance == null) {
                            AccountManagerLoginImpl.instance = new AccountManagerLoginImpl();
                        }
                    }
                }
                this.loginImpl = AccountManagerLoginImpl.instance;
            } else {
                AccountLogger.d("AccountLoginProxy", "current is not system app");
                this.loginImpl = AccountLoginNonSystemImpl.getInstance();
            }
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            AccountLogger.d("AccountLoginProxy", "not VivoPhone import SDK");
            this.loginImpl = PassportInterfaceProxy.getInstance().getAccountLoginImpl();
        }
        // Reached with null when isVivoPhone is false and no passport interface exists, or when
        // getAccountLoginImpl yielded null.
        if (this.loginImpl == null) {
            this.loginImpl = new AccountLoginErrorImpl();
        }
    }
}
