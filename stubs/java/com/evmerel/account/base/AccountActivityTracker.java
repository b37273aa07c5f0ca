// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Remembers the last activity that opened the account app, weakly. */
public final class AccountActivityTracker {
    public static WeakReference<Activity> lastActivity;
    private final Activity activity;

    private AccountActivityTracker(Activity activity) {
        this.activity = activity;
    }

    public static AccountActivityTracker forActivity(Activity activity) {
        return new AccountActivityTracker(activity);
    }

    public void record() {
        lastActivity = new WeakReference<>(activity);
    }
}
