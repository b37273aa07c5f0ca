// Stand-in for the OAID helper SDK (MSA), which no registry serves; written from its callers.
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Starts the id query. The ids come from the phone maker's id service, which a device without one
 * (this host) lacks: the answer is then "device not supported" (1008612) and no callback follows.
 */
public final class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean async, IIdentifierListener listener) {
        if (context == null || listener == null) {
            return -1;
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
