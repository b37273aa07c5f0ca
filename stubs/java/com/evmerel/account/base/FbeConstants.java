// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.util.Collections;
import java.util.Set;

/** Packages that read the account before the user unlocks a file-encrypted device: none outside the maker's. */
public final class FbeConstants {
    public static final Set<String> SUPPORTED_PACKAGES = Collections.singleton("com.evmerel.account");
}
