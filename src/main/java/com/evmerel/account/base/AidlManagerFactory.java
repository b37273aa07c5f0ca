/*
 * Hands out the account managers the library uses, each as a lazily created object kept in a
 * static instance field of the manager's class and guarded by double-checked locking. The
 * account-info, password-verify and account-change getters choose a regional subclass when
 * CountryCodeManager's needAdaptTaiwan flag is set. Otherwise they defer to the base class's own
 * getInstance.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.utils.AccountUtils;

public final class AidlManagerFactory {
    /**
     * Gives the same result as getAccountChangeManager, so it never returns null.
     */
    public static AccountChangeInterface getAccountManager() {
        return getAccountChangeManager();
    }

    public static CustomVerifyAidlManager getCustomVerifyManager() {
        if (CustomVerifyAidlManager.instance == null) {
            synchronized (CustomVerifyAidlManager.class) {
                if (CustomVerifyAidlManager.instance == null) {
                    CustomVerifyAidlManager.instance = new CustomVerifyAidlManager();
                }
            }
        }

        return CustomVerifyAidlManager.instance;
    }

    public static TrustVerifyAidlManager getAccountSyncManager() {
        if (TrustVerifyAidlManager.instance == null) {
            synchronized (TrustVerifyAidlManager.class) {
                if (TrustVerifyAidlManager.instance == null) {
                    TrustVerifyAidlManager.instance = new TrustVerifyAidlManager();
                }
            }
        }
        return TrustVerifyAidlManager.instance;
    }

    public static GetAccountInfoManager getAccountInfoManager() {
        AccountLogger.debug("AidlManagerFactory", "getAccountInfoAidlManager");
        // On the regional branch a TaiwanAccountInfoManager is stored in the parent's instance
        // field, and later calls on this branch reuse that object.
        if (CountryCodeManager.getInstance().needAdaptTaiwan) {
            if (GetAccountInfoManager.instance == null) {
                synchronized (TaiwanAccountInfoManager.class) {
                    if (GetAccountInfoManager.instance == null) {
                        GetAccountInfoManager.instance = new TaiwanAccountInfoManager();
                    }
                }
            }

            return GetAccountInfoManager.instance;
        } else {
            return GetAccountInfoManager.getInstance();
        }
    }

    public static VerifyPwdAidlManager getVerifyPwdManager() {
        AccountLogger.debug("AidlManagerFactory", "getVerifyPwdAidlManager");
        // Follows the same pattern as getAccountInfoManager, caching the regional subclass in
        // VerifyPwdAidlManager.instance.
        if (CountryCodeManager.getInstance().needAdaptTaiwan) {
             if (VerifyPwdAidlManager.instance == null) {
                 synchronized (TaiwanVerifyPwdAidlManager.class) {
                    if (VerifyPwdAidlManager.instance == null) {
                        VerifyPwdAidlManager.instance = new TaiwanVerifyPwdAidlManager();
                    }
                 }
             }

            return VerifyPwdAidlManager.instance;
        } else {
            return VerifyPwdAidlManager.getInstance();
        }
    }

    /**
     * When AccountUtils.isVivoPhone() holds, the manager comes from AccountChangeAidlManager, or
     * is a LoginMsgVerifyPresenter under the regional flag. Otherwise it comes from
     * PassportInterfaceProxy, but only if that interface exists. If neither yields an object, a
     * new AccountChangeErrorImpl is built on every call rather than cached, so callers never
     * receive null.
     */
    public static AccountChangeInterface getAccountChangeManager() {
        AccountLogger.debug("AidlManagerFactory", "getAccountChangeAidlManager");
        AccountChangeInterface retManager = null;
        if (AccountUtils.isVivoPhone()) {
            if (CountryCodeManager.getInstance().needAdaptTaiwan) {
                if (AccountChangeAidlManager.instance == null) {
                    // On the regional variant a LoginMsgVerifyPresenter is cached in
                    // AccountChangeAidlManager.instance and returned on later calls.
                    synchronized (LoginMsgVerifyPresenter.class) {
                        if (AccountChangeAidlManager.instance == null) {
                            AccountChangeAidlManager.instance = new LoginMsgVerifyPresenter();
                        }
                    }
                }

                retManager =  AccountChangeAidlManager.instance;
            } else {
                retManager = AccountChangeAidlManager.getInstance();
            }
        } else {
             // If the passport interface is absent, retManager stays null and the error
             // implementation below is returned.
             if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
                 retManager = PassportInterfaceProxy.getInstance().getAccountChangeImpl();
             }
        }

        if (retManager != null) {
            return retManager;
        }

        return new AccountChangeErrorImpl();
    }
}
