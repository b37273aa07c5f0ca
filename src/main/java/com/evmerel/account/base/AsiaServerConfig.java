/*
 * Server config for asia-usrsys-api. Its region switches to a brand-specific value when
 * AccountUtils.isIqooBrand is true and otherwise matches the base default.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.utils.AccountUtils;

public final class AsiaServerConfig extends BaseServerConfig {
    @Override
    public String getRegion() {
        if (AccountUtils.isIqooBrand()) {
            return "iqoo";
        }
        return "vivoglobal";
    }

    @Override
    public String getApiName() {
        return "asia-usrsys-api";
    }
}
