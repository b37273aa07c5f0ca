// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** The overseas account-info request: the same answer handling. */
public class AccountStore extends AccountInfoResultPresenter {
}
