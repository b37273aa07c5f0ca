/*
 * Wraps a non-null Activity and exposes it either as an Activity or as a FragmentActivity.
 * getFragmentActivity casts without checking, so callers test isFragmentActivity first or get a
 * ClassCastException. isActivity is always true because the constructor only accepts an Activity.
 */
package gms.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.Preconditions;

public class ActivityHost {
	private final Object host;

	public ActivityHost(@NonNull Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
		this.host = activity;
	}

	@NonNull
	public final Activity getActivity() {
		return (Activity) this.host;
	}

	@NonNull
	public final FragmentActivity getFragmentActivity() {
		return (FragmentActivity) this.host;
	}

	public final boolean isActivity() {
		return this.host instanceof Activity;
	}

	public final boolean isFragmentActivity() {
		return this.host instanceof FragmentActivity;
	}
}
