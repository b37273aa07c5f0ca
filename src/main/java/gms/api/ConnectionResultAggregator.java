/*
 * Collects one ConnectionResult per ApiKey and completes a TaskCompletionSource once every key has
 * reported. If any result was unsuccessful, the task fails with an AvailabilityException built
 * from the full result map. Otherwise it succeeds with the map of error messages.
 */
package gms.api;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Set;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectionResultAggregator {

	private ArrayMap results;
	private ArrayMap errorMessages;
	private TaskCompletionSource callback;
	private int pendingCount;
	private boolean hasError;

	/** Waits for one result a key; callback completes when the last arrives. */
	public ConnectionResultAggregator(Iterable<ApiKey> keys, TaskCompletionSource callback) {
		this.results = new ArrayMap();
		this.errorMessages = new ArrayMap();
		for (ApiKey key : keys) {
			this.results.put(key, null);
		}
		// Duplicate keys collapse in the map, so this counts distinct keys. With no keys it starts
		// at 0, and a decrement can never bring it back to 0.
		this.pendingCount = this.results.size();
		this.callback = callback;
	}

	public final Set getKeys() {
		return this.results.keySet();
	}

	public final void setResult(ApiKey key, ConnectionResult result, @Nullable String errorMessage) {
		this.results.put(key, result);
		this.errorMessages.put(key, errorMessage);
		// Each call decrements once, so every key must be reported exactly once for completion to
		// coincide with the last key.
		--this.pendingCount;

		// One unsuccessful result makes the whole task fail, whether it arrives before or after
		// the successes.
		if (!result.isSuccess()) {
			this.hasError = true;
		}

		if (this.pendingCount == 0) {
			if (this.hasError) {
				ArrayMap allResults = this.results;
				AvailabilityException exception = new AvailabilityException(allResults);
				this.callback.setException(exception);
			} else {
                this.callback.setResult(this.errorMessages);
			}
		}
	}
}
