// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): hands on to android.webkit.
package com.vivo.ic.webkit;

import android.content.Context;

public class WebSettings {
    public static String getDefaultUserAgent(Context context) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }
}
