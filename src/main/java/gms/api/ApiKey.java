/*
 * Identifies a client by its API, options and account name so it can serve as a map key, as
 * ConnectionResultAggregator uses it. The hash is computed once in the constructor from the same
 * three fields that equals compares. Because all three are final, the cached hash stays consistent
 * with equals.
 */
package gms.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;

public final class ApiKey<T extends Api.ApiOptions> {
	private final int hash;
	private final Api api;
	@Nullable
	private final Api.ApiOptions options;
	@Nullable
	private final String accountName;

	private ApiKey(Api api, @Nullable Api.ApiOptions options, @Nullable String accountName) {
		this.api = api;
		this.options = options;
		this.accountName = accountName;
		this.hash = Objects.hashCode(api, options, accountName);
	}

	@NonNull
	public static <T extends Api.ApiOptions> ApiKey<T> create(@NonNull Api<T> api, @Nullable T options, @Nullable String accountName) {
		return new ApiKey<>(api, options, accountName);
	}

	@NonNull
	public final String getApiName() {
		return api.zad();
	}

	@Override
	public final boolean equals(@Nullable Object o) {
		if (o == null) {
			return false;
		} else if (o == this) {
			return true;
		} else {
			if (!(o instanceof ApiKey)) {
				return false;
			}

			// The raw cast ignores the type parameter, so keys whose three fields are equal
			// compare equal whatever their declared T.
			ApiKey other = (ApiKey) o;
			// Options and accountName may be null. Two nulls compare equal through
			// Objects.equal.
			return Objects.equal(api, other.api) && Objects.equal(options, other.options) && Objects.equal(accountName, other.accountName);
		}
	}

	@Override
	public final int hashCode() {
		return hash;
	}
}
