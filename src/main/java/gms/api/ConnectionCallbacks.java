/*
 * Receives connection-established and connection-suspended notifications; the bundle passed on
 * connect may be null.
 */
package gms.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ConnectionCallbacks {
	void onConnectionSuspended(int code);

	void onConnected(@Nullable Bundle bundle);
}
