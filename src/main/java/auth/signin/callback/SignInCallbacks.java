/*
 * Binder callback contract that delivers a zak sign-in response to its implementer.
 */
package auth.signin.callback;

import android.os.IInterface;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {

    void onSignInResult(zak signInResponse);

}
