// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.device;

import android.text.TextUtils;

/** Sampling: an id falls in the sample when its hash, mod 100, is below the percentage spl. */
public final class SplMatcher {
    private SplMatcher() {
    }

    public static boolean matches(int spl, String id) {
        if (spl < 0 || TextUtils.isEmpty(id)) {
            return false;
        }
        return (id.hashCode() & 0x7fffffff) % 100 < spl;
    }
}
