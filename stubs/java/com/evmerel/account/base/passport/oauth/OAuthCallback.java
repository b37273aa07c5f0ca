// Stand-in for the maker's Passport SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.passport.oauth;

/** Told how a third-party sign-in ended. */
public interface OAuthCallback {
}
