/*
 * Server config for eu-usrsys-api that inherits the default region from BaseServerConfig.
 */
package com.evmerel.account.base;

public final class EuUsrsysServerConfig extends BaseServerConfig {
    @Override
    public String getApiName() {
        return "eu-usrsys-api";
    }

}
