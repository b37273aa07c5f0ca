/*
 * Reaches the MSA identifier SDK only through reflection, catching failures when its classes are
 * absent. The outer provider checks the API level and that JLibrary loads, calls its InitEntry,
 * then hands init to ReflectiveMsaIdentifier. That inner class starts the SDK with a proxy
 * listener and waits on a latch for the OnSupport callback. So isSupported may block up to the
 * timeout until the callback or an immediate init failure releases it.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.os.Build;

import com.vivo.analytics.KeepClass;
import com.vivo.analytics.internal.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 通过反射调用 MSA SDK 的标识符获取类。
 */
@KeepClass
class MSAExtraIdentifierGetter implements IdentifierProvider {
    private static final String TAG = "MSAExtraIdentifierGetter";

    /**
     * Codes returned by InitSdk; only the delayed-result code changes behaviour here.
     */
    private static final int INIT_ERROR_BEGIN = 1008610; //起始值
    private static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;//不支持的厂商
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;//不支持的设备
    private static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;//加载配置文件出错
    private static final int INIT_ERROR_RESULT_DELAY = 1008614;//结果延迟返回
    private static final int INIT_HELPER_CALL_ERROR = 1008615;//调用接口出错

    private final IdentifierProvider impl;
    private boolean supported;

    /**
     * Public and mutable; init compares the running API level against it at call time, with 23 as
     * the default floor.
     */
    public static int sMinSdkVersion = 23;

    MSAExtraIdentifierGetter(int timeoutSeconds) {
        impl = new ReflectiveMsaIdentifier(timeoutSeconds);
    }

    @Override
    public String getASID() {
        return "";
    }

    @Override
    public String getGUID() {
        // Delegates only after init passed the level check; the inner getter returns an empty
        // string as well, so the result is empty either way.
        return supported ? impl.getGUID() : "";
    }

    @Override
    public boolean init(Context context) {
        // Assignment inside the test: supported records whether the API level is high enough, and
        // below it init returns false with supported left false.
        if (supported = Build.VERSION.SDK_INT >= sMinSdkVersion) {
            Class<?> jLibraryClass = null;
            try {
                jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            } catch (Exception e) {
                Logger.e(TAG, "MSAIdentifier JLibrary class not found");
            }

            if (jLibraryClass != null) {
                try {
                    Method mtd = jLibraryClass.getMethod("InitEntry", Context.class);
                    // InitEntry failures are only logged; the inner init still runs afterwards.
                    mtd.invoke(null, context);
                } catch (Throwable e) {
                    if (Logger.DEBUG) {
                        Logger.e(TAG, "com.bun.miitmdid.core.JLibrary.InitEntry", e);
                    } else {
                        Logger.e(TAG, "com.bun.miitmdid.core.JLibrary.InitEntry:" + e.getMessage());
                    }
                }

                return impl.init(context);
            } else {
                supported = false;
            }

        }

        return false;
    }

    @Override
    public boolean isSupported() {
        // Both flags are needed; impl.isSupported can block for up to timeoutSeconds waiting for
        // the callback.
        return supported && impl.isSupported();
    }


    /**
     * Keeps the IdSupplier delivered by the SDK callback; init and the listener write the shared
     * fields, isSupported reads them.
     */
    static class ReflectiveMsaIdentifier implements IdentifierProvider {
        private Object supplier;
        private Class supplierClass;

        /**
         * Count of one, released either by the listener or by a failed init.
         */
        private final CountDownLatch readyLatch = new CountDownLatch(1);
        private volatile boolean ready;
        private final int timeoutSeconds;

        ReflectiveMsaIdentifier(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
        }

        @Override
        public String getASID() {
            return "";
        }

        @Override
        public String getGUID() {
            return "";
        }

        @Override
        public boolean init(Context mContext) {
            int errCode;

            try {
                if (Logger.DEBUG) Logger.d(TAG, "init mas sdk");
                supplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
                Class<?> mdidHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                Class<?> idListenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");

                SupportListener supportListener = new SupportListener();

                Method initSdkMethod = mdidHelperClass.getMethod("InitSdk", Context.class, boolean.class, idListenerClass);
                Object listenerProxy = Proxy.newProxyInstance(SupportListener.class.getClassLoader(), new Class[]{idListenerClass}, supportListener);
                // Zero or the delayed-result code means the OnSupport callback is still expected;
                // any reflection failure is mapped to -1 in the catch.
                errCode = (Integer) initSdkMethod.invoke(null, mContext, true, listenerProxy);
            } catch (Throwable e) {
                Logger.e(TAG, e.toString());
                errCode = -1;
            }

            if (Logger.DEBUG) Logger.d(TAG, "init mas code: " + errCode);

            // 结果延迟返回时仍需等待 OnSupport 回调
            if (errCode != 0 && errCode != INIT_ERROR_RESULT_DELAY) {
                // No callback will come, so the latch is released now and isSupported returns
                // false at once, e.g. for INIT_ERROR_DEVICE_NOSUPPORT, instead of waiting out the
                // timeout.
                ready = true;
                readyLatch.countDown();
                return false;
            }
            return true;
        }

        @Override
        public boolean isSupported() {
            if (!ready) {
                awaitReady();
            }

            try {
                // A null supplier, from a timeout or a callback without one, means unsupported;
                // otherwise the supplier's own no-argument isSupported decides.
                if (supplier != null) {
                    return (Boolean) supplierClass.getMethod("isSupported", (Class<?>[]) null).invoke(supplier, (Object[]) null);
                }
                return false;
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.e(TAG, "MSA isSupported", e);
                } else {
                    Logger.e(TAG, "MSA isSupported Exception:" + e.getMessage());
                }
                return false;
            }
        }

        /**
         * 等待OnSupport回调
         */
        private void awaitReady() {
            if (Logger.DEBUG) Logger.d(TAG, "checkIsReady()");
            try {
                // Returns after the latch opens or timeoutSeconds elapse; an interrupt is logged
                // and the caller continues as if timed out.
                readyLatch.await(timeoutSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (Logger.DEBUG) {
                    Logger.e(TAG, "await timeout! ", e);
                } else {
                    Logger.e(TAG, "await timeout! " + e.getMessage());
                }
            }
        }

        class SupportListener implements InvocationHandler {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Only OnSupport is handled; any other method called on the proxy returns null.
                if (method.getName().equals("OnSupport")) {

                    // Arguments are matched by type rather than position, and an IdSupplier
                    // instance becomes the supplier.
                    for (Object data : args) {
                        if (data == null) {
                            continue;
                        }
                        if (data.getClass().getName().equalsIgnoreCase("java.lang.Boolean")) {
                            Boolean result = (Boolean) data;
                        } else if (supplierClass.isAssignableFrom(data.getClass())) {
                            supplier = data;
                        }
                    }
                    readyLatch.countDown();
                    ready = true;
                }
                return null;
            }
        }
    }

}
