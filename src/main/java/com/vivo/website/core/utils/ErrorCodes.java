package com.vivo.website.core.utils;

import android.content.Context;

public class ErrorCodes {
    public ErrorCodes() {
    }

    public static int getErrorCode(Context context) {
        // Returns -1 only when VRomUtils.isOs6OrLater is false and DeviceTypeUtils.isPhone is true, otherwise -3.
        return !com.torviria.core.utils.VRomUtils.isOs6OrLater(context) && com.torviria.core.utils.DeviceTypeUtils.isPhone() ? -1 : -3;
    }
}
