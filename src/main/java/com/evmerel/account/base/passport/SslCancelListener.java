/*
 * When an SSL error dialog is cancelled, cancels the pending SslErrorHandler so that the WebView
 * does not go on loading the page, then finishes the hosting activity.
 */
package com.evmerel.account.base.passport;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public final class SslCancelListener implements android.content.DialogInterface.OnCancelListener {

    public final BaseWebActivity activity;
    public final SslErrorHandler handler;

    public SslCancelListener(BaseWebActivity baseWebActivity, SslErrorHandler errorHandler, WebView webView) {
        activity = baseWebActivity;
        handler = errorHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PassportLog.logDebug("BaseWebActivity", "onCancel");
        SslErrorHandler sslerrorhandler = handler;
        // A null handler still finishes the activity, since only the cancel is guarded.
        if(sslerrorhandler != null)
            sslerrorhandler.cancel();
        activity.finish();
    }
}
