/*
 * Returns the cached GUID from preferences and, while that cache is empty, starts a background
 * fetch that stores a non-empty result for later calls.
 */
package com.vivo.website.core.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.identifier.IdentifierManager;
import com.vivo.website.core.ui.base.BaseApplication;

import executor.BackgroundExecutor;
import preferences.PrefsHelper;

public class GuidProvider {

    private static int retryCount = 0;
    private static volatile boolean guidFetching = false;

    static void setGuidFetching(boolean guidFetching) {
        GuidProvider.guidFetching = guidFetching;
    }

    @Nullable
    public static synchronized String getGuid() {
        String guid = PrefsHelper.getGuidCache();
        // The caller still gets the empty value this time. retryCount counts fetches: it starts at
        // 0 and each fetch adds one, so fetches happen at counts 0 through 3 and stop after the
        // fourth.
        if ((TextUtils.isEmpty(guid)) && !guidFetching && retryCount <= 3) {
            fetchGuid();
        }
        return guid;
    }

    public static synchronized void fetchGuid() {
        guidFetching = true;
        retryCount++;
        // 在后台线程获取 guid
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String guid = "";

                try {
                    guid = IdentifierManager.getGUID(BaseApplication.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(guid)) {
                    PrefsHelper.setGuidCache(guid);
                }
                // Cleared whether or not a GUID was obtained, so a later getGuid may start another
                // fetch.
                GuidProvider.setGuidFetching(false);
            }
        });
    }
}
