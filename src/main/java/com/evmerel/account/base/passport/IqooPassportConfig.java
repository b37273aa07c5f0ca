/*
 * Extends InPassportConfig but replaces both its host and brand, giving host passport, a different
 * brand string, and path com/in.
 */
package com.evmerel.account.base.passport;

public final class IqooPassportConfig extends InPassportConfig {
    @Override
    public final String getHost() {
        return "passport";
    }

    @Override
    public final String getBrand() {
        return "iqoo";
    }

    @Override
    public final String getPath() {
        return "com/in";
    }
}
