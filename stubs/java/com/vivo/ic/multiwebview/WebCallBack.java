// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): a page's events, as the
// view's clients hand them on.
package com.vivo.ic.multiwebview;

import com.vivo.ic.webkit.WebView;

public interface WebCallBack {
    void onPageFinished(String url);

    void onPageStarted(String url);

    void onReceivedTitle(String title);

    void onProgressChanged(int newProgress);

    void onReceiverdError(String url);

    void onGoBack();

    void onBackToLastEmptyPage();

    boolean onVideoStart(String url);

    boolean shouldHandleUrl(String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
