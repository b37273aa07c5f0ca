/*
 * Abstract server config supplying the shared default region and leaving the API name to each
 * subclass.
 */
package com.evmerel.account.base;

public abstract class BaseServerConfig implements ServerConfig {
    @Override
    public String getRegion() {
        return "vivoglobal";
    }

}
