/*
 * Fetches the advertising-id result on a background thread and hands it out through a process-wide
 * singleton. startFetch must run first: it stores the context and starts a FutureTask whose
 * callable writes the result into the shared gaidResult field. getGaid then waits up to 400 ms
 * while that task is still running; otherwise it returns whatever the field holds, which is null
 * before any fetch completes.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class GaidIdentifier {

    private static final String TAG = "IdentifierGaidImpl";

    private static volatile GaidIdentifier instance = null;

    private AdvertisingIdInfo.GaidResult gaidResult;

    private FutureTask<AdvertisingIdInfo.GaidResult> gaidTask;

    private Context appContext;

    private GaidIdentifier() {
    }

    public static GaidIdentifier getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (GaidIdentifier.class) {
            if (instance == null) {
                instance = new GaidIdentifier();
            }
        }
        return instance;
    }

    public AdvertisingIdInfo.GaidResult getGaid() {
        // Once the task is done, the callable has already set the field, so no wait is needed. A
        // timeout or failure is logged, and the current value is returned.
        if (gaidTask != null && !gaidTask.isDone()) {
            try {
                gaidResult = gaidTask.get(400, TimeUnit.MILLISECONDS);
                Log.e(TAG, gaidResult.toString());
            } catch (Exception e) {
                WebSiteLog.error(TAG, "", e);
            }
        }
        return gaidResult;
    }

    public void startFetch(Context context) {
        appContext = context;
        gaidTask = new FutureTask<>(new GaidCallable());
        Thread mThread = new Thread(gaidTask);
        mThread.setName("account-get-gaid");
        mThread.start();
    }

    class GaidCallable implements Callable<AdvertisingIdInfo.GaidResult> {

        @Override
        public AdvertisingIdInfo.GaidResult call() {
            try {
                gaidResult = AdvertisingIdInfo.getGaidResult(appContext);
            } catch (Throwable e) {
                WebSiteLog.error(TAG, "", e);
            }
            return gaidResult;
        }
    }
}
