// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

/** A source of the device ids ASID and GUID. */
public interface Identifier {
    String getASID();

    String getGUID();

    boolean init(Context context);

    boolean isSupported();
}
