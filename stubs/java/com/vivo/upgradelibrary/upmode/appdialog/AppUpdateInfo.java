// Stand-in for the maker's upgrade SDK (com.vivo.upgradelibrary): the update server is a service that is
// not rebuilt; a query answers "no update" unless UpgrageModleHelper.offer() gave it a version.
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
