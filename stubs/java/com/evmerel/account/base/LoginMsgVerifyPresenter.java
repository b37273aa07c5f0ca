// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** The account-change watcher used in Taiwan: the same events. */
public final class LoginMsgVerifyPresenter extends AccountChangeAidlManager {
}
