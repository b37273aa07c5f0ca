// Stand-in for the OAID helper SDK (MSA), which no registry serves; written from its callers.
package com.bun.miitmdid.supplier;

/** The device's advertising ids, as the helper found them. */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
