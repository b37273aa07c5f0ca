package auth.client;

import com.google.android.gms.common.api.Api;

/** Options of the auth proxy API: none are required. */
public final class ProxyOptions implements Api.ApiOptions.Optional {
}
