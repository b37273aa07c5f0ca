// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): the page's browser-side client, with
// the SDK's own types; WebView.setWebChromeClient hands android.webkit's calls on to it.
package com.vivo.ic.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
            android.webkit.WebChromeClient.FileChooserParams params) {
        return false;
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }
}
