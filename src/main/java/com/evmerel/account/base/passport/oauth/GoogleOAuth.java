/*
 * Wraps Google Sign-In behind the AbsOAuth contract: the constructor builds sign-in options and a
 * client from the config, startOAuth launches the sign-in screen from the configured activity, and
 * destroyOAuth signs the client out. The config's mAppID serves as the client ID for both the ID
 * token and the server auth code, and the user's email is requested as well.
 */
package com.evmerel.account.base.passport.oauth;

import android.content.Intent;

import com.evmerel.account.base.passport.utils.VPLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleOAuth extends AbsOAuth {
    public static final String TAG = "GoogleOAuth";
    public GoogleSignInOptions mGoogleSignInOpetions;
    public GoogleSignInClient mGoogleSignInClient;

    public GoogleOAuth(OAuth.OAuthConfig oAuthConfig) {
        super(oAuthConfig);
        mGoogleSignInOpetions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(oAuthConfig.mAppID)
                .requestServerAuthCode(oAuthConfig.mAppID)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(oAuthConfig.mContext, mGoogleSignInOpetions);
    }

    @Override
    public void startOAuth(OAuthCallback oAuthCallback) {
        try {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The sign-in result comes back to that activity's onActivityResult under request code
            // 100, so whatever reads the result must check for that same number.
            mOAuthConfig.mActivity.startActivityForResult(signInIntent, 100);
        } catch (Exception e) {
            VPLog.e(TAG, "startOAuth()", e);
        }
    }

    @Override
    public void prepareOAuth() {

    }

    @Override
    public void destroyOAuth() {
        try {
            VPLog.d(TAG, "destroyOAuth()");
            mGoogleSignInClient.signOut();
        } catch (Exception e) {
            VPLog.e(TAG, "destroyOAuth()", e);
        }
    }
}
