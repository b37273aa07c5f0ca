package com.vivo.website.core.utils;

import android.content.Context;

/**
 * Opens a link in the app (deep link, web page or outside app) through DeeplinkUtils.
 */
public class JumpUtils {

    private JumpUtils() {
    }

    public static boolean jump(Context context, String url) {
        return DeeplinkUtils.jumpToDeepLink(context, url);
    }
}
