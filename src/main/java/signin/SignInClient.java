/*
 * Binds to the Play services sign-in service through GmsClient, which uses the descriptor and
 * start action given here to find and connect to it. The client options passed in are held on a
 * public final field for calls made later over the connection.
 */
package signin;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import auth.client.AuthOptions;

/** Connection to Play services' com.google.android.gms.signin.internal.ISignInService, started with "com.google.android.gms.signin.service.START"; the options are kept for the calls made on it. */
public class SignInClient extends GmsClient<IInterface> {
    public final AuthOptions.ClientOptions options;

    public SignInClient(Context context, Looper looper, ClientSettings clientSettings, AuthOptions.ClientOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 44, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // Wraps the raw binder in an IInterface whose asBinder returns it unchanged, so no typed
        // proxy is built and calls must go through the binder itself.
        return () -> binder;
    }

    @NonNull
    @Override
    protected String getServiceDescriptor() {
        // GmsClient expects the service's binder to answer to this descriptor.
        return "com.google.android.gms.signin.internal.ISignInService";
    }

    @NonNull
    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.signin.service.START";
    }
}
