package com.vivo.website.core.utils;

import android.content.Context;

/**
 * Opens a link in the app (deep link, web page or outside app) through DeeplinkUtils.
 */
public class UrlJumper {

    private UrlJumper() {
    }

    public static boolean jump(Context context, String url) {
        return DeeplinkUtils.jumpToDeepLink(context, url);
    }
}
