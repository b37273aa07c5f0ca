/*
 * No-op implementation for callers that ignore the sign-in result.
 */
package auth.signin.callback;

import com.google.android.gms.signin.internal.zak;

public class SignInCallbackAdapter extends SignInCallbackStub {
    @Override
    public void onSignInResult(zak signInResponse) {
    }
}
