// Stand-in for the maker's Passport SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.passport.oauth;

import android.app.Activity;
import android.content.Context;

/** The third-party sign-ins Passport offers, and what each is started with. */
public final class OAuth {
    private OAuth() {
    }

    public static final class OAuthConfig {
        public final String mAppID;
        public final Context mContext;
        public final Activity mActivity;

        public OAuthConfig(String appId, Context context, Activity activity) {
            this.mAppID = appId;
            this.mContext = context;
            this.mActivity = activity;
        }
    }
}
