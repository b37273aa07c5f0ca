/*
 * Builds the Google sign-in client from a GoogleOAuthConfig. It requests an ID token, a server
 * auth code and the email, and both tokens are tied to the configured client id. The client is
 * created against config.context, which GoogleOAuth fills with the application context. The config
 * also supplies the activity that OAuthStarter launches sign-in from.
 */
package com.evmerel.account.base.passport;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleOauthHelper extends GoogleOauthBase {
    public final GoogleSignInClient googleSignInClient;

    public GoogleOauthHelper(GoogleOAuth.GoogleOAuthConfig googleOAuthConfig) {
        super(googleOAuthConfig);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(googleOAuthConfig.clientId).requestServerAuthCode(googleOAuthConfig.clientId).requestEmail().build();
        this.googleSignInClient = GoogleSignIn.getClient(googleOAuthConfig.context, options);
    }
}
