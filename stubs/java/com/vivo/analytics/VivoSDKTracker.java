// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics;

import com.vivo.analytics.internal.dispatch.DispatchMessage;

/** The SDK's entry for other appIds. */
@KeepClass
public final class VivoSDKTracker {
    private VivoSDKTracker() {
    }

    /** The callback is told the result of each step for the appId. */
    public static void registerCallback(String appId, Callback callback) {
        DispatchMessage.obtain(1).setAppId(appId).setCallback(callback).send();
    }
}
