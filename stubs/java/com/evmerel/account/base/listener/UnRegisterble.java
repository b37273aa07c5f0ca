// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.listener;

/** A handle on a pending request: unregistering drops its listener. */
public interface UnRegisterble {
    void unregisterListener();
}
