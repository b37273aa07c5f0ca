// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;

/** Opens the account app's page that verifies the user before deregistering the account. */
public final class LoginMsgVerifyView {
    public static void show(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.LogoutVerifyActivity");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLogger.error("LoginMsgVerifyView", "show", e);
        }
    }
}
