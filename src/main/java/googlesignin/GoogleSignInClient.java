/*
 * A GmsClient for the sign-in service that binds with the given start action and service
 * descriptor. It carries the GoogleSignInOptions for callers that make requests over the
 * connection.
 */
package googlesignin;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Connection to Play services' com.google.android.gms.auth.api.signin.internal.ISignInService, started with "com.google.android.gms.auth.api.signin.service.START"; the options are kept for the calls made on it. */
public class GoogleSignInClient extends GmsClient<IInterface> {
    /**
     * Public and final, so callers read the options straight from the client when they build
     * requests.
     */
    public final GoogleSignInOptions options;

    public GoogleSignInClient(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // No typed proxy is built here. The returned IInterface only hands back the raw binder, so
        // calls have to transact on it directly.
        return () -> binder;
    }

    @NonNull
    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @NonNull
    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
