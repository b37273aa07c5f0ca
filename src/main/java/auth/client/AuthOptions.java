package auth.client;

import com.google.android.gms.common.api.Api;

public final class AuthOptions {
    /** Options of the sign-in client: none are required. */
    public static final class ClientOptions implements Api.ApiOptions.Optional {
    }
}
