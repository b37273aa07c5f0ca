/*
 * Builds an AuthClient for the proxy API registered in AuthApi, passing the caller's ProxyOptions
 * and callbacks straight to its constructor.
 */
package auth.client;

import android.content.Context;
import android.os.Looper;

import authinternal.AuthClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ProxyClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                                       GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                       GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // Options must be ProxyOptions or null; any other type fails here with ClassCastException
    // before a client is made.
    ProxyOptions proxyOptions = (ProxyOptions) options;
    return new AuthClient(
        context, looper, clientSettings, proxyOptions, connectionCallbacks, connectionFailedListener);
  }
}
