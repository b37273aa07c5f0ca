// Stand-in for the maker's Passport SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.passport.oauth;

/** One third-party sign-in: prepared, started for a result, then torn down. */
public abstract class AbsOAuth {
    public final OAuth.OAuthConfig mOAuthConfig;

    protected AbsOAuth(OAuth.OAuthConfig config) {
        this.mOAuthConfig = config;
    }

    public abstract void prepareOAuth();

    public abstract void startOAuth(OAuthCallback callback);

    public abstract void destroyOAuth();
}
