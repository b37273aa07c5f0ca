/*
 * Declares the native methods that page JavaScript can call: status bar height, back and forced
 * finish navigation, GDPR cookie and service status with their dialogs, cart and shop updates, and
 * community snack bars and dialogs. The @JavascriptInterface annotation on each method is what
 * exposes it to script.
 */
package web.bridge;

import android.webkit.JavascriptInterface;

import webconfig.JsInterface;

public interface WebsiteJsInterface extends JsInterface {

    /**
     * js获取状态栏高度的接口
     */
    @JavascriptInterface
    int getStatusBarHeight();

    @JavascriptInterface
    void notifyNativeBackEvent();

    @JavascriptInterface
    void websiteGoBack();

    @JavascriptInterface
    void websiteForceFinish();

    @JavascriptInterface
    String getGdprStatementCookieStatus();

    @JavascriptInterface
    void showGdprStatementCookieDialog(int downloadSize, boolean forceDown);

    @JavascriptInterface
    String getGdprStatementServiceStatus();

    @JavascriptInterface
    void showGdprStatementServiceDialog();

    @JavascriptInterface
    void cartNumChanged();

    @JavascriptInterface
    void getShopUuidFromCookie(String shopUuid);

    @JavascriptInterface
    void showCommunitySnackBar(String msg);

    @JavascriptInterface
    void showCommunityH5BottomDialog();

    @JavascriptInterface
    void showCommunityMyDraftSnackBar();

}
