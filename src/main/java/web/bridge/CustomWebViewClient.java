/*
 * WebView client that first offers each resource request to WebTurboManager and falls back to the
 * base client. On an SSL error it asks the user whether to continue, unless the hosting web view
 * turns that dialog off. On a render process crash it detaches and destroys the view and then
 * opens the main page through a deep link. The login and device identifier callbacks report no
 * login and return empty strings, and the page start, finish and error callbacks just hand off to
 * the base class.
 */
package web.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.ic.multiwebview.CommonJsBridge;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.multiwebview.IBridge;
import com.vivo.ic.webkit.RenderProcessGoneDetail;
import com.vivo.ic.webkit.SslErrorHandler;
import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.ic.webkit.WebResourceResponse;
import com.vivo.ic.webkit.WebView;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.module.main.R;

import java.util.HashMap;

import app.dialog.CommonMaterialDialogBuilder;

import device.WebTurboManager;

public class CustomWebViewClient extends HtmlWebViewClient {

    public CustomWebViewClient(Context context, IBridge bridge, CommonWebView callback, CommonJsBridge jsBridge) {
        super(context, bridge, callback, jsBridge);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebResourceResponse interceptResourceResponse =
                (WebResourceResponse) WebTurboManager.interceptRequest((ViewGroup) webView, webResourceRequest);
        // A non-null response is served as is; null means the manager did not handle the request,
        // so the base class decides.
        if (interceptResourceResponse != null) {
            return interceptResourceResponse;
        } else {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        WebSiteLog.error("CustomeWebViewClient", "sslError " + sslError.toString());
        boolean skipDialog = false;
        // Only a CustomeWebView carries the showSslErrorDialog flag, so any other web view always
        // gets the dialog.
        if (mCommonWebView instanceof CustomeWebView) {
            //如果不需要弹出Dialog窗口 直接让SslERROR执行默认的操作
            if (!((CustomeWebView) mCommonWebView).showSslErrorDialog) {
                skipDialog = true;
            }
        }
        if (skipDialog) {
            super.onReceivedSslError(webView, handler, sslError);
            return;
        }
        try {
            // The dialog's two buttons are the only way the handler gets proceed or cancel once
            // the dialog is shown.
            Dialog dialog = new CommonMaterialDialogBuilder(mContext)
                    .setTitle(R.string.dialog_ssl_error_title)
                    .setPositiveButton(R.string.dialog_ssl_error_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.dialog_ssl_error_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Exiting cancels the load and then finishes the host, which relies on
                            // mContext being an Activity.
                            handler.cancel();
                            dialog.dismiss();
                            ((Activity) mContext).finish();
                        }
                    })
                    .create();
            // With both cancel paths turned off, back and outside taps can't close the dialog
            // without an answer.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // If show throws, the handler is cancelled so the SSL error still gets an answer.
            try {
                dialog.show();
            } catch (Throwable t) {
                WebSiteLog.warn("CommonMaterialDialogBuilder", t);
                handler.cancel();
            }
        } catch (Exception e) {
            // Any failure while building the dialog also cancels the request.
            WebSiteLog.error("CustomeWebViewClient", " Unable to add window -- app for token  has too many windows");
            handler.cancel();
        }

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }


    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        WebSiteLog.error("CustomeWebViewClient", "onRenderProcessGone() webView native crash in system");

        if (view != null) {
            // Remove the WebView from its parent and destroy it
            try {
                // mCommonWebView is this client's own web view. It is removed from its parent
                // first, and then the view passed in is destroyed. A failure here is logged, and
                // the deep link step still runs.
                ViewParent parent = mCommonWebView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mCommonWebView);
                }
                view.destroy();
            } catch (Exception e) {
                WebSiteLog.error("CustomeWebViewClient", "Fail to destroy view", e);
            }
        }
        // Go back to the main page after a render process crash
        if (detail.didCrash()) {
            String deepLink = "website://com.vivo.website/app/mainpage?target_tab=0";
            DeeplinkUtils.jumpToDeepLink(mContext, deepLink);
        }
        // Returning true reports the lost render process as handled.
        return true;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public String getUserName() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getOpenId() {
        return "";
    }

    @Override
    public String getUfsid() {
        return "";
    }

    @Override
    public String getElapsedtime() {
        return "";
    }

    @Override
    public String getVaid() {
        return "";
    }

    @Override
    public String getAaid() {
        return "";
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getImei() {
        return "";
    }

    @Override
    public String getValueForCookies(HashMap<String, String> input) {
        return "";
    }

}
