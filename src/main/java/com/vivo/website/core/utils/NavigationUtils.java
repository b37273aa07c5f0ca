package com.vivo.website.core.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Deep link navigation through DeeplinkUtils: the intent for a link, or opening it.
 */
public class NavigationUtils {

    private NavigationUtils() {
    }

    public static boolean jumpToDeepLink(Context context, String url) {
        return DeeplinkUtils.jumpToDeepLink(context, url);
    }

    public static boolean jump(Context context, String url) {
        return DeeplinkUtils.jumpToDeepLink(context, url);
    }

    /**
     * The intent that opens the link, or null when nothing can.
     */
    public static Intent buildIntent(Context context, String url) {
        return DeeplinkUtils.getDeepLinkIntent(context, url);
    }
}
