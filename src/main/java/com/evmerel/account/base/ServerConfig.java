/*
 * Supplies a server region name and an API name, both as strings.
 */
package com.evmerel.account.base;

public interface ServerConfig {
    String getRegion();
    String getApiName();
}
