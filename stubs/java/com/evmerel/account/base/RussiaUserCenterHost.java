// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

public final class RussiaUserCenterHost extends BaseServerConfig {
    @Override
    public String getApiName() {
        return "ru-usercenter-api";
    }
}
