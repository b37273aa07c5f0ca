// Stand-in for the maker's upgrade SDK (com.vivo.upgradelibrary): the update server is a service that is
// not rebuilt; a query always answers "no update".
package com.vivo.upgradelibrary.common.bean;

/** The device identifiers the query would send; none by default. */
public class Identifier {
    public String getGaid() {
        return "";
    }

    public boolean getGaidLimited() {
        return true;
    }

    public String getGuid() {
        return "";
    }
}
