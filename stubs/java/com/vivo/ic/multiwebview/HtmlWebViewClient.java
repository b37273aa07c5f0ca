// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the page client; hands the
// page's events on to the view's WebCallBack and sets up its JS bridge; members as the app calls them.
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.ic.multiwebview.model.FontMultipleModel;
import com.vivo.ic.webkit.WebView;

import java.util.HashMap;

public class HtmlWebViewClient extends com.vivo.ic.webkit.WebViewClient {
    protected Context mContext;
    protected CommonWebView mCommonWebView;
    /** Font scaling the page asked for; null until it asks. */
    protected FontMultipleModel fontMultipleModel;

    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView, CommonJsBridge jsBridge) {
        mContext = context;
        mCommonWebView = webView;
        if (jsBridge != null && bridge != null) {
            jsBridge.setContext(context, webView);
            jsBridge.setBridgeImpl(bridge);
        }
    }

    public FontMultipleModel getFontMultipleModel() {
        return fontMultipleModel;
    }

    public void setFontMultiple(boolean enable, float appFontScaleRatio, float maxFontScaleRatio) {
        fontMultipleModel = new FontMultipleModel(enable, appFontScaleRatio, maxFontScaleRatio);
    }

    private WebCallBack callBack() {
        return mCommonWebView == null ? null : mCommonWebView.getWebCallBack();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebCallBack callBack = callBack();
        return callBack != null && callBack.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (callBack() != null) {
            callBack().onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (callBack() != null) {
            callBack().onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (callBack() != null) {
            callBack().onReceiverdError(failingUrl);
        }
    }

    public boolean isLogin() {
        return false;
    }

    public String getUserName() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getOpenId() {
        return "";
    }

    public String getUfsid() {
        return "";
    }

    public String getElapsedtime() {
        return "";
    }

    public String getVaid() {
        return "";
    }

    public String getAaid() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getValueForCookies(HashMap<String, String> input) {
        return "";
    }
}
