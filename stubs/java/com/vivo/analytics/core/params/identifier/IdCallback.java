// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.params.identifier;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IdCallback {
    void onResult(boolean success, IdSupplier supplier);
}
