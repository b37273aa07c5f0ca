/*
 * Object exposed to the page in place of JSInterface: every bridge method forwards to the real
 * JSInterface set through setRealJsIntreface. While no handler is set, void calls are dropped and
 * getters return fallbacks: an empty string for the status strings and 0 for the status bar
 * height. The registered object can therefore exist before a handler is attached, or after it is
 * removed.
 */
package com.vivo.website.unit.web;

import android.webkit.JavascriptInterface;

import web.bridge.WebsiteJsInterface;

import webproxy.RealInterfaceHolder;

public class JsProxy implements WebsiteJsInterface, RealInterfaceHolder<JSInterface> {
    /**
     * This is read on every call, so replacing it redirects all later page calls to the new
     * handler.
     */
    private JSInterface mJsInterface;

    @Override
    public void setRealJsIntreface(JSInterface jsInterface) {
        // Replaces any earlier handler; passing null turns every method into a no-op or fallback.
        mJsInterface = jsInterface;
    }

    @JavascriptInterface
    @Override
    public void cartNumChanged() {
        if (mJsInterface != null) {
            mJsInterface.cartNumChanged();
        }
    }

    @JavascriptInterface
    @Override
    public String getGdprStatementCookieStatus() {
        // With no handler the page gets an empty string, not a "result&version" pair, so no
        // consent state can be read from it.
        return mJsInterface == null ? "" : mJsInterface.getGdprStatementCookieStatus();
    }

    @JavascriptInterface
    @Override
    public String getGdprStatementServiceStatus() {
        return mJsInterface == null ? "" : mJsInterface.getGdprStatementServiceStatus();
    }

    @JavascriptInterface
    @Override
    public void getShopUuidFromCookie(String uuid) {
        if (mJsInterface != null) {
            mJsInterface.getShopUuidFromCookie(uuid);
        }
    }

    @JavascriptInterface
    @Override
    public int getStatusBarHeight() {
        // Without a handler the page receives a height of 0.
        return mJsInterface == null ? 0 : mJsInterface.getStatusBarHeight();
    }

    @JavascriptInterface
    @Override
    public void notifyNativeBackEvent() {
        if (mJsInterface != null) {
            mJsInterface.notifyNativeBackEvent();
        }

    }

    @JavascriptInterface
    @Override
    public void showCommunityH5BottomDialog() {
        if (mJsInterface != null) {
            mJsInterface.showCommunityH5BottomDialog();
        }
    }

    @JavascriptInterface
    @Override
    public void showCommunityMyDraftSnackBar() {
        if (mJsInterface != null) {
            mJsInterface.showCommunityMyDraftSnackBar();
        }
    }

    @JavascriptInterface
    @Override
    public void showCommunitySnackBar(String content) {
        if (mJsInterface != null) {
            mJsInterface.showCommunitySnackBar(content);
        }
    }

    @JavascriptInterface
    @Override
    public void showGdprStatementCookieDialog(int newStatementVer, boolean isUpdateMode) {
        if (mJsInterface != null) {
            mJsInterface.showGdprStatementCookieDialog(newStatementVer, isUpdateMode);
        }
    }

    @JavascriptInterface
    @Override
    public void showGdprStatementServiceDialog() {
        if (mJsInterface != null) {
            mJsInterface.showGdprStatementServiceDialog();
        }
    }

    @JavascriptInterface
    @Override
    public void websiteForceFinish() {
        if (mJsInterface != null) {
            mJsInterface.websiteForceFinish();
        }
    }

    @JavascriptInterface
    @Override
    public void websiteGoBack() {
        if (mJsInterface != null) {
            mJsInterface.websiteGoBack();
        }
    }
}
