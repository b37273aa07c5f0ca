/*
 * Contract for identifier sources: init with a context, check support, read ASID/GUID.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

interface IdentifierProvider {

    String getASID();

    String getGUID();

    boolean init(Context context);

    boolean isSupported();
}
