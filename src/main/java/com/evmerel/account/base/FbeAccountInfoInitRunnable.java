/*
 * Posts a task to the main thread that copies an openid from a bundle into AccountInfoCache when
 * the bundle has one. The bundle is created empty by run just before the post.
 */
package com.evmerel.account.base;

import android.os.Bundle;

public final class FbeAccountInfoInitRunnable implements Runnable {
    @Override
    public final void run() {
        AccountLogger.debug("FBEAccountInfoPresenter", "start getAccountInfoByProviderForInit");
        final Bundle bundle = new Bundle();
        MainThreadHandler.getHandler().post(new FbeAccountInfoInitTask(bundle));
    }

    private class FbeAccountInfoInitTask implements Runnable {
        private final Bundle bundle;

        FbeAccountInfoInitTask(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void run() {
            // containsKey guards the copy, so a bundle without openid leaves the cache untouched.
            if (bundle != null && bundle.containsKey("openid")) {
                AccountLogger.debug("FBEAccountInfoPresenter", "getAccountInfoByProviderForInit success");
                AccountInfoCache.getInstance().putValue("openid", bundle.getString("openid"));
            }
        }
    }
}
