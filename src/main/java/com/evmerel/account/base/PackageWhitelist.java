/*
 * Keeps a static list of package names, filled with a single entry when the class loads.
 */
package com.evmerel.account.base;

import java.util.ArrayList;

public final class PackageWhitelist {
    public final static ArrayList<String> whitelistPackages = new ArrayList<>();

    static {
        whitelistPackages.add("com.vivo.findphone");
    }
}
