// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.securityevent;

/** A security event the app reports to the account app (type and reason are required). */
public abstract class BaseSecurityEvent {
    public String type;
    public String reason;
    public String eventId;
    public String content;
    public long eventTime = System.currentTimeMillis();
    public String packageName;

    public abstract int getEventType();

    public boolean isImportant() {
        return false;
    }
}
