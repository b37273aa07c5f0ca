// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.listener;

public interface IAccountIdentifierCallback {
    void onIdentifier(String identifier);
}
