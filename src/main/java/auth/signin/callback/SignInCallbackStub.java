/*
 * Decodes incoming binder transactions for the descriptor given to BaseStub and turns code 8 into
 * an onSignInResult call that subclasses implement.
 */
package auth.signin.callback;

import android.os.Parcel;

import binder.BaseStub;
import binder.ParcelHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

/**
 * Binder stub for sign-in callbacks. Every known transaction is read from the parcel,
 * but only the sign-in result is forwarded.
 */
public abstract class SignInCallbackStub extends BaseStub
        implements SignInCallbacks {
    public SignInCallbackStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        boolean handled = true;
        // For codes 3, 4, 6, 7 and 9, the parcelables are still read in order and then passed to
        // enforceNoDataAvail, so the payload is consumed even though it is discarded.
        switch (code) {
            case 3:
                ParcelHelper.createParcelable(data, ConnectionResult.CREATOR);
                ParcelHelper.createParcelable(data, zaa.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 4:
                ParcelHelper.createParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 6:
                ParcelHelper.createParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 7:
                ParcelHelper.createParcelable(data, Status.CREATOR);
                ParcelHelper.createParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 8:
                zak signInResponse = ParcelHelper.createParcelable(data, zak.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                // The callback runs only after the payload has been read and passed through
                // enforceNoDataAvail.
                onSignInResult(signInResponse);
                break;
            case 9:
                ParcelHelper.createParcelable(data, zag.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            default:
                // Unknown codes return false without writing a reply, leaving the transaction
                // unhandled for the caller of dispatchTransaction.
                return false;
        }
        // Every handled code, including those whose data is discarded, gets a no-exception reply,
        // so the remote caller sees success.
        reply.writeNoException();
        return handled;
    }
}
