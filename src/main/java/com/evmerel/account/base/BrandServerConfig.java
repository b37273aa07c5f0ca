/*
 * Server config that picks its region string from AccountUtils.isIqooBrand() and always returns
 * the same API name.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.utils.AccountUtils;

public final class BrandServerConfig extends BaseServerConfig {

    @Override
    public final String getRegion() {
        return AccountUtils.isIqooBrand() ? "iqoo" : "vivoglobal";
    }

    @Override
    public final String getApiName() {
        return "in-usrsys-api";
    }
}
