/*
 * Replays a host fragment's lifecycle progress onto a callback added late, so it receives each
 * event the host has already passed. getState gives an ordered stage, and each threshold reached
 * triggers its event in order: above 0 onCreate, 2 onStart, 3 onResume, 4 onStop, 5 onDestroy.
 */
package gms.api;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class LifecycleCallbackRunnable implements Runnable {
	final LifecycleFragmentImpl owner;
	final LifecycleCallback callback;
	final String bundleKey;

	LifecycleCallbackRunnable(LifecycleFragmentImpl owner, LifecycleCallback callback, String bundleKey) {
		this.owner = owner;
		this.callback = callback;
		this.bundleKey = bundleKey;
	}

	@Override
	public final void run() {
		LifecycleFragmentImpl fragment = owner;
		if (LifecycleFragmentImpl.getState(fragment) > 0) {
			LifecycleCallback lifecycleCallback = callback;
			Bundle savedBundle = LifecycleFragmentImpl.getSavedBundle(fragment);
			Bundle bundle;
			// onCreate gets the sub-bundle saved under bundleKey, or null when there is no saved
			// state or nothing was stored under that key.
			if (savedBundle != null) {
				String key = bundleKey;
				bundle = LifecycleFragmentImpl.getSavedBundle(fragment).getBundle(key);
			} else {
				bundle = null;
			}
			lifecycleCallback.onCreate(bundle);
		}

		// The state is re-read before each step, so a change made during an earlier callback
		// affects the later checks.
		if (LifecycleFragmentImpl.getState(owner) >= 2) {
			callback.onStart();
		}

		if (LifecycleFragmentImpl.getState(owner) >= 3) {
			callback.onResume();
		}

		if (LifecycleFragmentImpl.getState(owner) >= 4) {
			callback.onStop();
		}

		if (LifecycleFragmentImpl.getState(owner) >= 5) {
			callback.onDestroy();
		}

	}
}
