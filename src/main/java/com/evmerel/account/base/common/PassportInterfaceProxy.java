/*
 * Lazily created singleton that forwards each PassportInterface call to a delegate installed
 * through init. Without a delegate, every getter returns null, the two setters do nothing and
 * getPassportVersion returns 0, so callers must null-check results or call
 * isPassportInterfaceExist first. AccountPassportManager installs the delegate during its own
 * init.
 */
package com.evmerel.account.base.common;

import com.evmerel.account.base.AccountLogger;
import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;
import com.evmerel.account.base.common.absinterface.PassportInterface;

public class PassportInterfaceProxy implements PassportInterface{

    private static final String TAG = "PassportInterfaceProxy";
    /**
     * Delegate target; each init call replaces it, null included, and a null delegate puts the
     * proxy back into its no-op behaviour.
     */
    private PassportInterface mPassportImpl;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PassportInterfaceProxy instance = null;

    public static PassportInterfaceProxy getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (PassportInterfaceProxy.class) {
                if (null == instance) {
                    instance = new PassportInterfaceProxy();
                }
            }
        }
        return instance;
    }

    /**
     * There is no null check and no guard against an existing delegate, so the last caller wins.
     */
    public void init(PassportInterface passportImpl) {
        AccountLogger.log(TAG, "setPassportInterface");
        mPassportImpl = passportImpl;
    }

    public PassportInterface getPassportInterface() {
        return mPassportImpl;
    }

    public boolean isPassportInterfaceExist() {
        return mPassportImpl != null;
    }

    @Override
    public AccountChangeInterface getAccountChangeImpl() {
        if (null != mPassportImpl) {
            return mPassportImpl.getAccountChangeImpl();
        }
        return null;
    }

    @Override
    public AccountDeleteInterface getAccountDeleteImpl() {
        if (null != mPassportImpl) {
            return mPassportImpl.getAccountDeleteImpl();
        }
        return null;
    }

    @Override
    public AccountInfoInterface getAccountInfoImpl() {
        if (null != mPassportImpl) {
            return mPassportImpl.getAccountInfoImpl();
        }
        return null;
    }

    @Override
    public AccountLoginInterface getAccountLoginImpl() {
        if (null != mPassportImpl) {
            return mPassportImpl.getAccountLoginImpl();
        }
        return null;
    }

    @Override
    public AccountSecurityRouterInterface getAccountSecurityRouterImpl() {
        if (null != mPassportImpl) {
            return mPassportImpl.getAccountSecurityRouterImpl();
        }
        return null;
    }

    @Override
    public AccountFamilyRouterInterface getAccountFamilyRouterImpl() {
        if (null != mPassportImpl) {
            return mPassportImpl.getAccountFamilyRouterImpl();
        }
        return null;
    }

    @Override
    public void setBrandConfig(String brand) {
        if (null != mPassportImpl) {
            mPassportImpl.setBrandConfig(brand);
        }

    }

    @Override
    public void setCountryConfig(String countryCode) {
        if (null != mPassportImpl) {
            mPassportImpl.setCountryConfig(countryCode);
        }
    }

    @Override
    public int getPassportVersion() {
        if (null != mPassportImpl) {
            return mPassportImpl.getPassportVersion();
        }
        // 0 stands for no delegate, and callers cannot tell it apart from a delegate that itself
        // reports 0.
        return 0;
    }


}
