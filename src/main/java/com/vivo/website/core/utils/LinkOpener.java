package com.vivo.website.core.utils;

import android.content.Context;

/**
 * Opens a link in the app (deep link, web page or outside app) through DeeplinkUtils.
 */
public class LinkOpener {

    private LinkOpener() {
    }

    public static boolean open(Context context, String url) {
        return DeeplinkUtils.jumpToDeepLink(context, url);
    }

    public static boolean openLink(Context context, String url) {
        return DeeplinkUtils.jumpToDeepLink(context, url);
    }
}
