// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.utils.AccountUtils;

/**
 * Picks where account fields are read: on a device of the maker the account app (through the
 * system AccountManager for a system app, its provider otherwise), elsewhere the Passport SDK;
 * DefaultAccountInfo when neither is there.
 */
public final class AccountInfoManager {
    private static volatile AccountInfoManager instance;
    public AccountInfoInterface accountInfoImpl;

    private AccountInfoManager() {
        initAccountInfoImpl();
    }

    public static AccountInfoManager getInstance() {
        if (instance == null) {
            synchronized (AccountInfoManager.class) {
                if (instance == null) {
                    instance = new AccountInfoManager();
                }
            }
        }
        return instance;
    }

    public void initAccountInfoImpl() {
        AccountInfoInterface impl = null;
        if (AccountUtils.isVivoPhone()) {
            if (AccountUtils.getAccountVersion() >= 0) {
                impl = AppPackageInfo.getInstance().isSystemApp ? new SystemAccountInfoImpl() : AccountInfoNonSysImpl.getInstance();
            }
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            impl = PassportInterfaceProxy.getInstance().getAccountInfoImpl();
        }
        accountInfoImpl = impl != null ? impl : new DefaultAccountInfo();
    }

    /** The scope's fields that have a value, from the cache or the account. */
    public static Bundle getAccountInfoBundle(String[] scope) {
        Bundle bundle = new Bundle();
        for (String key : scope) {
            String value = AccountInfoCache.getInstance().getValue(key);
            if (TextUtils.isEmpty(value)) {
                value = getInstance().getAccountInfo(key);
            }
            if (!TextUtils.isEmpty(value)) {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    public boolean isLogin() {
        return accountInfoImpl.isLogin();
    }

    public String getAccountInfo(String key) {
        return accountInfoImpl.getAccountInfo(key);
    }

    public String getOpenid() {
        return accountInfoImpl.getOpenid();
    }

    public String getvivoToken() {
        return accountInfoImpl.getvivoToken();
    }

    public String getvivoTokenNew() {
        return accountInfoImpl.getvivoTokenNew();
    }

    public String getUuid() {
        return accountInfoImpl.getUuid();
    }

    public String getUserName() {
        return accountInfoImpl.getUserName();
    }

    public String getEmail(boolean masked) {
        return accountInfoImpl.getEmail(masked);
    }

    public String getPhonenum(boolean masked) {
        return accountInfoImpl.getPhonenum(masked);
    }

    public String getSk() {
        return accountInfoImpl.getSk();
    }

    public String getAccountRegionCode() {
        return accountInfoImpl.getAccountRegionCode();
    }

    public String getAccountNameType() {
        return accountInfoImpl.getAccountNameType();
    }

    public String getAccountRole() {
        return accountInfoImpl.getAccountRole();
    }

    public void removeAccount() {
        accountInfoImpl.removeAccount();
    }
}
