// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.io.Serializable;
import java.util.HashMap;

/** Marks a password check that returns to the app store, with the caller's parameters for the store. */
public final class JumpToStoreParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, String> params;

    public JumpToStoreParams(HashMap<String, String> params) {
        this.params = params;
    }
}
