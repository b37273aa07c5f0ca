/*
 * A fragment with no UI that owns LifecycleCallbacks keyed by tag and passes each of its own
 * lifecycle calls to all of them, recording the stage reached in state. onSaveInstanceState gives
 * each callback its own Bundle under its key, and onCreate hands that Bundle back by the same key.
 * Callbacks added after creation are handled through a post to the main looper.
 */
package gms.api;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Map;

/**
 * A headless fragment that drives LifecycleCallbacks with its host's lifecycle. State: 0 none,
 * 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed; a callback added late is brought up to
 * the current state.
 */
public final class LifecycleFragmentImpl extends Fragment implements LifecycleFragment {
    /**
     * Keyed by tag. A key can be added once only, and it also names the callback's saved Bundle.
     */
    private final Map<String, LifecycleCallback> callbacks = new ArrayMap<>();
    private int state;
    /**
     * The Bundle the fragment was last created with, or null on a fresh start.
     */
    @Nullable
    private Bundle savedBundle;

    static int getState(LifecycleFragmentImpl fragment) {
        return fragment.state;
    }

    @Nullable
    static Bundle getSavedBundle(LifecycleFragmentImpl fragment) {
        return fragment.savedBundle;
    }

    @Override
    public void addCallback(@NonNull String key, @NonNull LifecycleCallback callback) {
        // A second callback under an existing key is refused rather than replacing the first.
        if (callbacks.containsKey(key)) {
            throw new IllegalArgumentException("LifecycleCallback with tag " + key + " already added to this fragment.");
        }
        callbacks.put(key, callback);
        // Once onCreate has run, the new callback has missed the calls already made, so a runnable
        // posted to the main looper handles it after this call returns.
        if (state > 0) {
            new Handler(Looper.getMainLooper()).post(new LifecycleCallbackRunnable(this, callback, key));
        }
    }

    @Nullable
    @Override
    public <T extends LifecycleCallback> T getCallbackOrNull(@NonNull String key, @NonNull Class<T> cls) {
        // Throws ClassCastException if the key holds another type; an unknown key gives null.
        return cls.cast(callbacks.get(key));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        savedBundle = savedInstanceState;
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // Each callback gets only its own saved Bundle, or null when there was no saved state.
            entry.getValue().onCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(entry.getKey()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        state = 2;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        state = 3;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results do not change state, and every callback sees every result, so each one must
        // filter by request code itself.
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            Bundle bundle = new Bundle();
            entry.getValue().onSaveInstanceState(bundle);
            outState.putBundle(entry.getKey(), bundle);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        state = 4;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        state = 5;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onDestroy();
        }
    }
}
