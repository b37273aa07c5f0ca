// Stand-in for the maker's upgrade SDK (com.vivo.upgradelibrary): the update server is a service that is
// not rebuilt; a query always answers "no update".
package com.vivo.upgradelibrary.upmode.appdialog;

/** A query's answer; size 0 means no newer version. */
public class AppUpdateInfo {
    public String vername = "";
    public int vercode;
    public long size;
    public int originalLevel;
    public int level;
    public int stat;
}
