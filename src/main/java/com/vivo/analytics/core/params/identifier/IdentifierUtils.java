/*
 * Gates reading ASID and GUID from an app-supplied ExternalIdentifier; both getters share one
 * check and return null without touching the identifier's getters when it fails.
 */
package com.vivo.analytics.core.params.identifier;

import com.vivo.analytics.config.Config;

class IdentifierUtils {

    /**
     * 如果允许则返回 ASID
     */
    public static String getAsidIfAllowed(ExternalIdentifier externalIdentifier, Config config, boolean internal) {
        return isAllowed(externalIdentifier, config, internal) ? externalIdentifier.getASID() : null;
    }


    /**
     * 如果允许则返回 GUID
     */
    public static String getGuidIfAllowed(ExternalIdentifier externalIdentifier, Config config, boolean internal) {
        return isAllowed(externalIdentifier, config, internal) ? externalIdentifier.getGUID() : null;
    }

    /**
     * 检查是否允许使用这个参数。
     */
    private static boolean isAllowed(ExternalIdentifier externalIdentifier, Config config, boolean internal) {
        if (externalIdentifier == null || config == null || !config.isExternalIdentifierEnable()) {
            return false;
        }

        // ALL type is allowed for every caller, MSA type only when internal is false; e.g. MSA
        // with internal true yields null, and any other type is refused.
        return externalIdentifier.getIdentifierType() == ExternalIdentifier.TYPE_IDENTIFIER_ALL
                || externalIdentifier.getIdentifierType() == ExternalIdentifier.TYPE_IDENTIFIER_MSA && !internal;
    }

}
