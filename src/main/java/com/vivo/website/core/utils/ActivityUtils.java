package com.vivo.website.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity lookups from a context.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity a context belongs to, unwrapping context wrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
