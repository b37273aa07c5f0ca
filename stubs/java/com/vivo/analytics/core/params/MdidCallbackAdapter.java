// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.params;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.analytics.core.params.identifier.IdCallback;

/** Passes the id helper's answer on to the SDK's callback. */
public final class MdidCallbackAdapter implements IIdentifierListener {
    private final IdCallback callback;

    public MdidCallbackAdapter(IdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier supplier) {
        callback.onResult(supported, supplier);
    }
}
