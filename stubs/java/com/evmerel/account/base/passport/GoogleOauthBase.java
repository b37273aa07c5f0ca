// Stand-in for the maker's Passport SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.passport;

/** Holds the configuration a Google sign-in helper was made with. */
public abstract class GoogleOauthBase {
    public final GoogleOAuth.GoogleOAuthConfig config;

    protected GoogleOauthBase(GoogleOAuth.GoogleOAuthConfig config) {
        this.config = config;
    }
}
