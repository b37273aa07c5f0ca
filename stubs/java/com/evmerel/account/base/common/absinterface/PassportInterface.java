// Stand-in for the maker's account SDK: PassportInterface, written from its callers.
package com.evmerel.account.base.common.absinterface;

import com.evmerel.account.base.*;


public interface PassportInterface {
    AccountChangeInterface getAccountChangeImpl();
    AccountDeleteInterface getAccountDeleteImpl();
    AccountInfoInterface getAccountInfoImpl();
    AccountLoginInterface getAccountLoginImpl();
    AccountSecurityRouterInterface getAccountSecurityRouterImpl();
    AccountFamilyRouterInterface getAccountFamilyRouterImpl();
    void setBrandConfig(String brand);
    void setCountryConfig(String countryCode);
    int getPassportVersion();
}
