// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): cookies sync by themselves in
// android.webkit, so creating the sync manager needs no work.
package com.vivo.ic.webkit;

import android.content.Context;

public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager createInstance(Context context) {
        return INSTANCE;
    }
}
