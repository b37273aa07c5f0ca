/*
 * Static entry point for reading identifiers. Each method gets the IdentifierIdClient singleton
 * from the given context and delegates to the matching getter, returning null when no client can
 * be built. The plain getters may block the calling thread for up to 2000 ms. The NoDelay ones
 * never wait and may return null on first use.
 */
package com.vivo.identifier;

import android.content.Context;

public class IdentifierManager {

    /**
     * get guid for identifying system
     *
     * @param context context
     * @return guid
     */
    public static String getGUID(Context context) {
        IdentifierIdClient client = IdentifierIdClient.getInstance(context);
        return client == null ? null : client.getGUID();
    }

    public static String getGUIDNoDelay(Context context) {
        IdentifierIdClient client = IdentifierIdClient.getInstance(context);
        return client == null ? null : client.getGUIDNoDelay();
    }

    /**
     * get asid
     *
     * @param context context
     * @return asid
     */
    public static String getASID(Context context) {
        IdentifierIdClient client = IdentifierIdClient.getInstance(context);
        return client == null ? null : client.getASID();
    }

    public static String getASIDNoDelay(Context context) {
        IdentifierIdClient client = IdentifierIdClient.getInstance(context);
        return client == null ? null : client.getASIDNoDelay();
    }

}
