// Stand-in for the OAID helper SDK (MSA), which no registry serves; written from its callers.
package com.bun.miitmdid.core;

import android.content.Context;

/** Loads the helper's library; here there is no native part to load. */
public final class JLibrary {
    private static volatile Context context;

    private JLibrary() {
    }

    public static void InitEntry(Context c) {
        context = c != null ? c.getApplicationContext() : null;
    }

    static Context context() {
        return context;
    }
}
