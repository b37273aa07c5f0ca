// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;

/** Opens the account app's page for one child account. */
public final class VerifyResultCallback {
    public static void openChildDetails(Activity activity, String vivoId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.ChildDetailsActivity");
        intent.putExtra("vivoId", vivoId);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLogger.error("VerifyResultCallback", "openChildDetails", e);
        }
    }
}
