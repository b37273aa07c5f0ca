// Stand-in for the maker's upgrade SDK (com.vivo.upgradelibrary): the update server is a service that is
// not rebuilt; a query always answers "no update".
package com.vivo.upgradelibrary;

public class UpgradeConfigure {
    private final int flags;

    private UpgradeConfigure(int flags) {
        this.flags = flags;
    }

    public static UpgradeConfigure getConfigure(int flags) {
        return new UpgradeConfigure(flags);
    }
}
