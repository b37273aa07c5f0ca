/*
 * Describes a host that stores LifecycleCallbacks under string keys, finds them by key and
 * expected class, exposes its possibly null Activity and can start activities for a result.
 */
package gms.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
	void addCallback(@NonNull String key, @NonNull LifecycleCallback callback);

	@Nullable
	<T extends LifecycleCallback> T getCallbackOrNull(@NonNull String key, @NonNull Class<T> cls);

	@Nullable
	Activity getActivity();

	void startActivityForResult(@NonNull Intent intent, int requestCode);
}
