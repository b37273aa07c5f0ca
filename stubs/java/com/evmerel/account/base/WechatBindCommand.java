// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;

/** Opens the account app's page that binds a WeChat identity; the listener hears only a failure to open it. */
public final class WechatBindCommand {
    private final Activity activity;
    private final String appId;

    public WechatBindCommand(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public void bind(int requestCode, OnUserInfoReceiveListener listener) {
        if (activity == null) {
            CallbackHelper.fail(-3, "activity is null", listener, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.WechatBindActivity");
        intent.putExtra("appId", appId);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            CallbackHelper.fail(-2, String.valueOf(e), listener, null);
        }
    }
}
