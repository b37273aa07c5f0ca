// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the account app's child-account login page. */
public final class ChildLoginHelper {
    public static void login(String extraParams, Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.ChildLoginActivity");
        intent.putExtra("extraPrms", extraParams);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AccountLogger.error("ChildLoginHelper", "login", e);
        }
    }
}
