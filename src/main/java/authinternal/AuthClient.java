/*
 * The superclass GmsClient does the binding and the connection callbacks, and calls the overrides
 * below for the service's descriptor, its start action and the wrapper of its binder.
 */
package authinternal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import auth.client.ProxyOptions;

/** Connection to Play services' com.google.android.gms.auth.api.internal.IAuthService, started with "com.google.android.gms.auth.service.START"; the options are kept for the calls made on it. */
public class AuthClient extends GmsClient<IInterface> {
    public final ProxyOptions options;

    public AuthClient(Context context, Looper looper, ClientSettings clientSettings, ProxyOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The two callbacks go to the superclass, which reports through them when the connection
        // is made or fails.
        super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // The binder is wrapped in an IInterface whose asBinder only hands it back. No typed proxy
        // is made, so a call on the service goes through the raw binder.
        return () -> binder;
    }

    @NonNull
    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @NonNull
    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }
}
