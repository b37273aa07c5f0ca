// Stand-in for the OAID helper SDK (MSA), which no registry serves; written from its callers.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/** Told once whether the device gives ids, with the supplier of them. */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
