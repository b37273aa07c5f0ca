// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;

/** Opens the account app's security centre. */
public final class DefaultSecurityRouter implements AccountSecurityRouterInterface {
    @Override
    public void jumpToSecurityCenter(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.SecurityCenterActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AccountLogger.error("DefaultSecurityRouter", "jumpToSecurityCenter", e);
        }
    }
}
