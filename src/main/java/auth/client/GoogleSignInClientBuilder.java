/*
 * Lets the Play services Api machinery build a GoogleSignInClient: buildClient takes the options
 * object given at registration and passes it to the client's constructor, along with the context,
 * looper, settings and both listeners.
 */
package auth.client;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import googlesignin.GoogleSignInClient;

final class GoogleSignInClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context,
                                           Looper looper,
                                           ClientSettings clientSettings,
                                           @Nullable Object signInOptions,
                                           GoogleApiClient.ConnectionCallbacks connectedListener,
                                           GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // The cast throws ClassCastException if the options are not GoogleSignInOptions; a null passes
    // through unchanged to the client.
    GoogleSignInOptions signInOptions1 = (GoogleSignInOptions) signInOptions;
    return new GoogleSignInClient(
            context, looper, clientSettings, signInOptions1, connectedListener, connectionFailedListener);
  }
}
