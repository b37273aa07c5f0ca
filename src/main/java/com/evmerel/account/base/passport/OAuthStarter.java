/*
 * Creates a type-17 GoogleOAuth for the given activity and launches the Google sign-in screen for
 * result under request code 100. The activity's result callback therefore receives sign-in under
 * that code. The GoogleOAuth is returned so the caller can later call destroy. It is null if
 * building it threw, and every exception is logged instead of thrown.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Intent;

public final class OAuthStarter {
    public static GoogleOAuth startGoogleOAuth(Activity activity) {
        GoogleOAuth googleOAuth = null;
        try {
            // A null activity throws here, and the outer catch turns that into a null return.
            GoogleOAuth.GoogleOAuthConfigBuilder googleOAuthConfigBuilder = new GoogleOAuth.GoogleOAuthConfigBuilder(activity.getApplicationContext());
            googleOAuthConfigBuilder.activity = activity;
            googleOAuthConfigBuilder.clientId = "YOUR_CLIENT_ID.apps.googleusercontent.com";
            googleOAuthConfigBuilder.type = 17;
            googleOAuth = new GoogleOAuth(googleOAuthConfigBuilder);
            GoogleOauthHelper googleOauthHelper = googleOAuth.oauth;
            if (googleOauthHelper != null) {
                try {
                    Intent intent = googleOauthHelper.googleSignInClient.getSignInIntent();
                    // The launch uses config.activity, which is the activity set on the builder
                    // above. A launch failure is logged, and the built GoogleOAuth is still
                    // returned.
                    googleOauthHelper.config.activity.startActivityForResult(intent, 100);
                } catch (Exception e) {
                    PassportLog.logErrorWithThrowable("GoogleOAuth", "startOAuth()", e);
                }
            }
        } catch (Exception e2) {
            PassportLog.logErrorWithThrowable("OAuthManager", "doOAuth()", e2);
        }
        return googleOAuth;
    }
}
