/*
 * Sets up Google sign-in through a builder and a config pair. The builder collects the client id,
 * type, launching activity and application context. The constructor freezes these into a
 * GoogleOAuthConfig and creates a GoogleOauthHelper only when type is 17, and leaves oauth null
 * otherwise. destroy signs that helper's client out, so any caller that reads oauth must
 * null-check it first, as destroy does.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Context;

public final class GoogleOAuth {
    public final GoogleOauthHelper oauth;

    public static final class GoogleOAuthConfigBuilder {
        public String clientId;
        public int type;
        public Activity activity;
        public Context appContext;

        public GoogleOAuthConfigBuilder(Context context) {
            if (context != null) {
                // The application context is kept instead of the given one, so the config never
                // holds the caller's context object. A null context leaves appContext null.
                this.appContext = context.getApplicationContext();
            }
        }
    }

    public static final class GoogleOAuthConfig {
        public final String clientId;
        public final Context context;
        public final int type;
        public final Activity activity;

        public GoogleOAuthConfig(GoogleOAuthConfigBuilder googleOAuthConfigBuilder) {
            this.clientId = googleOAuthConfigBuilder.clientId;
            this.context = googleOAuthConfigBuilder.appContext;
            this.type = googleOAuthConfigBuilder.type;
            this.activity = googleOAuthConfigBuilder.activity;
        }
    }

    public GoogleOAuth(GoogleOAuthConfigBuilder googleOAuthConfigBuilder) {
        GoogleOAuthConfig googleOAuthConfig = new GoogleOAuthConfig(googleOAuthConfigBuilder);
        // Any type other than 17 leaves oauth null, and then neither startGoogleOAuth nor destroy
        // does anything with it.
        this.oauth = googleOAuthConfig.type != 17 ? null : new GoogleOauthHelper(googleOAuthConfig);
    }

    public final void destroy() {
        GoogleOauthHelper googleOauthHelper = this.oauth;
        if (googleOauthHelper != null) {
            try {
                PassportLog.logDebug("GoogleOAuth", "destroyOAuth()");
                // signOut returns a Task that is not awaited, so only exceptions thrown while
                // starting it reach the catch below.
                googleOauthHelper.googleSignInClient.signOut();
            } catch (Exception e) {
                PassportLog.logErrorWithThrowable("GoogleOAuth", "destroyOAuth()", e);
            }
        }
    }
}
