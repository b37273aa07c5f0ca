// Stand-in for the maker's upgrade SDK (com.vivo.upgradelibrary): the update server is a service that is
// not rebuilt; a query always answers "no update".
package com.vivo.upgradelibrary.common.interfaces;

public interface NightMode {
    int SYSTEM_AUTO_REVERSE_NIGHT_MODE = 1;
}
