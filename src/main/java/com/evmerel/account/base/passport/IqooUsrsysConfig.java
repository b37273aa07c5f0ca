/*
 * Keeps the inherited in-usrsys-api host and changes only the brand string.
 */
package com.evmerel.account.base.passport;

public final class IqooUsrsysConfig extends InUsrsysConfig {
    @Override
    public final String getBrand() {
        return "iqoo";
    }
}
