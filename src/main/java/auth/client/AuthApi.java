/*
 * Holds the static wiring for the proxy auth API: PROXY_API pairs a ProxyClientBuilder with a
 * shared client key, and API_FACTORY exposes an AuthApiFactory as a ProxyService.
 */
package auth.client;

import authinternal.AuthApiFactory;
import authinternal.AuthClient;
import com.google.android.gms.common.api.Api;
import proxy.ProxyService;

public final class AuthApi {
  private static final Api.ClientKey<AuthClient> CLIENT_KEY = new Api.ClientKey<>();
  private static final Api.AbstractClientBuilder<AuthClient, ProxyOptions> CLIENT_BUILDER =
      new ProxyClientBuilder();

  public static final Api<ProxyOptions> PROXY_API =
      new Api<>("Auth.PROXY_API", CLIENT_BUILDER, CLIENT_KEY);

  public static final ProxyService API_FACTORY =
      new AuthApiFactory();
}
