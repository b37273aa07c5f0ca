// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.data;

/** A record with a database row id. */
public interface Identifiable {
    void setRowId(int id);

    int getRowId();

    /** Makes the records a service stores. */
    interface ServiceProviderFactory {
        Identifiable create();
    }
}
