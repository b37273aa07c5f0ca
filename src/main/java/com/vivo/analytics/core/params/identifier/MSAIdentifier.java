/*
 * Wraps the MSA device-identifier SDK behind the Identifier interface. init first checks the
 * Android level against sMinSdkVersion, then calls JLibrary.InitEntry, then starts the SDK through
 * the nested MdidIdentifier. The SDK callback stores the IdSupplier and releases a one-count
 * latch. isSupported can block for up to the timeout while it waits for that callback, and then
 * asks the supplier. Both ID getters always return an empty string. isSupported returns false
 * until init has run, because supported starts as false.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.core.params.MdidCallbackAdapter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@NoPorGuard
class MSAIdentifier implements Identifier {
    private static final String TAG = "MSAIdentifier";
    /**
     * Built in the constructor, but only called once init has set supported.
     */
    private final Identifier impl;
    /**
     * Set only by init, so before init getASID and getGUID return "" and isSupported returns
     * false.
     */
    private boolean supported;
    /**
     * Read on each init call, so a new value affects only later init calls.
     */
    public static int sMinSdkVersion = 23; // 目前系统最低支持android 6版本

    static class MdidIdentifier implements Identifier {
        /**
         * Has a count of one. It is released by the SDK callback or, when InitSdk returns a code
         * after which no callback follows, by init itself.
         */
        private final CountDownLatch latch;
        private final int timeoutSeconds;

        /**
         * Not volatile. Readers still see it, because it is written before the volatile ready flag
         * and before the latch count-down.
         */
        private IdSupplier supplier;

        /**
         * Once true, isSupported reads the supplier straight away instead of waiting on the latch.
         */
        private volatile boolean ready;

        MdidIdentifier(int timeoutSeconds) {
            this.latch = new CountDownLatch(1);
            this.timeoutSeconds = timeoutSeconds;
        }

        @Override
        public boolean init(Context context) {
            boolean success = true;
            int code;
            try {
                if (Logger.DEBUG) {
                    Logger.info(TAG, "init mas sdk");
                }
                // A throw here is treated as return code -1.
                code = MdidSdkHelper.InitSdk(context, true, new MdidCallbackAdapter(new IdCallback() {

                    @Override
                    public void onResult(boolean success, IdSupplier idSupplier) {
                        if (Logger.DEBUG) {
                            Logger.debug(TAG, "msa callback: " + success);
                        }
                        // The supplier is stored before the latch and flag are released, so a
                        // thread woken by either one sees it.
                        supplier = idSupplier;
                        latch.countDown();
                        ready = true;
                    }
                }));
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.info(TAG, e.toString());
                }
                code = -1;
            }

            if (Logger.DEBUG) {
                Logger.info(TAG, "init mas code: " + code);
            }
            // 其他返回码表示不会再有回调，直接结束等待
            if (code != 0 && code != 1008614) {
                // Releasing here keeps isSupported from waiting out the whole timeout. The
                // supplier stays null, so isSupported answers false.
                ready = true;
                latch.countDown();
                success = false;
            }
            return success;
        }

        @Override
        public String getASID() {
            // No value is read from the supplier, so this is empty even after a successful
            // callback.
            return "";
        }

        @Override
        public String getGUID() {
            return "";
        }

        @Override
        public boolean isSupported() {
            // While no callback has come, every call waits again for up to timeoutSeconds.
            if (!ready) {
                awaitReady();
            }
            try {
                // A null supplier, for example after a timeout, gives false. Exceptions from the
                // SDK also end in false.
                return supplier != null && supplier.isSupported();
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "MSA isSupported", e);
                }
            }
            return false;
        }

        private void awaitReady() {
            if (Logger.DEBUG) {
                Logger.info(TAG, "checkIsReady()");
            }
            try {
                // The await result is ignored, so a timeout and an interrupt both fall through to
                // the supplier check.
                latch.await(timeoutSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "await() timeout!", e);
                }
            }
        }
    }

    /**
     * The timeout is in seconds and bounds each wait in isSupported.
     */
    MSAIdentifier(int msaTimeout) {
        this.impl = new MdidIdentifier(msaTimeout);
    }

    @Override
    public String getASID() {
        return supported ? impl.getASID() : "";
    }

    @Override
    public String getGUID() {
        return supported ? impl.getGUID() : "";
    }

    /**
     * 初始化MSA
     * 
     * @param context 设备上下文
     * @return 是否初始化成功
     */
    @Override
    public boolean init(Context context) {
        // For example, with SDK_INT 22 and a minimum of 23, supported is false and init returns
        // false without touching the SDK.
        supported = Build.VERSION.SDK_INT >= sMinSdkVersion;
        boolean ret = false;
        if (supported) {
            try {
                // A failure here is only logged, and impl.init still runs.
                JLibrary.InitEntry(context);
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "com.bun.miitmdid.core.JLibrary.InitEntry", e);
                }
            }
            // The result reflects the InitSdk return code, not whether the device gives IDs.
            ret = impl.init(context);
        }
        return ret;
    }

    @Override
    public boolean isSupported() {
        // Short-circuits, so unsupported devices never wait on the latch.
        return supported && impl.isSupported();
    }
}
