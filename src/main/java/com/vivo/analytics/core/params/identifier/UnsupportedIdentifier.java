/*
 * Fallback provider that never initializes or reports support; ASID comes back null while GUID
 * comes back as an empty string.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

class UnsupportedIdentifier implements IdentifierProvider {
    @Override
    public String getASID() {
        return null;
    }

    @Override
    public String getGUID() {
        return "";
    }

    @Override
    public boolean init(Context context) {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
