/*
 * Platform identifier provider that asks IdentifierManager for ASID and GUID with the context
 * stored by init, and returns an empty string when disabled or when the call throws. init must run
 * before the getters because the context starts null. isSupported returns true even when disabled.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.identifier.IdentifierManager;

class VivoIdentifierSource implements IdentifierProvider {
    private static final String TAG = "VivoIdentifier";
    private Context context;
    private boolean initialized;

    private final boolean enabled;

    VivoIdentifierSource(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getASID() {
        if (enabled) {
            try {
                return IdentifierManager.getASID(context);
            } catch (Throwable e) {
                if (Logger.isDebug) {
                    Logger.error(TAG, "InIdentifier getASID call exception:", e);
                } else {
                    Logger.error(TAG, "InIdentifier getASID call exception:"
                            + e.getMessage());
                }
            }
        }
        return "";
    }

    @Override
    public String getGUID() {
        if (enabled) {
            try {
                return IdentifierManager.getGUID(context);
            } catch (Throwable e) {
                if (Logger.isDebug) {
                    Logger.error(TAG, "InIdentifier getGUID call exception:", e);
                } else {
                    Logger.error(TAG, "InIdentifier getGUID call exception:"
                            + e.getMessage());
                }
            }
        }
        return "";
    }

    @Override
    public boolean init(Context context) {
        this.context = context;
        return true;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
