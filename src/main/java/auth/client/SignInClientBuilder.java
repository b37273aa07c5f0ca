/*
 * Builds a SignInClient from the context, looper, settings and listeners that the Api machinery
 * supplies, with the options typed as AuthOptions.ClientOptions.
 */
package auth.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import signin.SignInClient;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object signInOptions,
                                       GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                       GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // A raw options object of another type throws ClassCastException here; null is cast through
    // and reaches the SignInClient constructor as is.
    AuthOptions.ClientOptions signInOptions1 = (AuthOptions.ClientOptions) signInOptions;
    return new SignInClient(
            context, looper, clientSettings, signInOptions1, connectionCallbacks, connectionFailedListener);
  }
}
