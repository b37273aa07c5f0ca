package com.evmerel.account.base.passport;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleOauthHelper extends GoogleOauthBase {
    public final com.google.android.gms.auth.api.signin.b googleSignInClient;

    /**
     * The sign-in client is created against the config's application context, using the configured
     * client id in the options.
     */
    public GoogleOauthHelper(GoogleOAuth.GoogleOAuthConfig googleOAuthConfig) {
        super(googleOAuthConfig);
        GoogleSignInOptions options = new GoogleSignInOptions.a_2(GoogleSignInOptions.C).d(googleOAuthConfig.clientId).g(googleOAuthConfig.clientId).b().a();
        this.googleSignInClient = com.google.android.gms.auth.api.signin.a_2.a(googleOAuthConfig.context, options);
    }
}
