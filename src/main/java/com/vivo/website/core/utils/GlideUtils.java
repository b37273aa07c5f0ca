/*
 * Wraps Glide.with for a Context or a FragmentActivity and casts the result to AppRequestManager;
 * the cast throws ClassCastException when Glide returns any other manager type.
 */
package com.vivo.website.core.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideUtils {
    public GlideUtils() {
    }

    @NonNull
    public static AppRequestManager getRequestManager(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    /**
     * The FragmentActivity overload lets Glide tie requests to that activity's lifecycle.
     */
    @NonNull
    public static AppRequestManager getRequestManager(@NonNull FragmentActivity activity) {
        return (AppRequestManager) Glide.with(activity);
    }
}
