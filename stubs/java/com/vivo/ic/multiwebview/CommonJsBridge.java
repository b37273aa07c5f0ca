// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the standard handlers a
// page may call (copy, package check, share, login, open an app by deep link); HtmlWebViewClient
// registers them with the view's bridge, and a subclass does the work.
package com.vivo.ic.multiwebview;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonJsBridge {
    private IBridge bridge;

    public abstract void copy(String json, String method);

    public abstract void isPackageInstall(String json, String method);

    public abstract void share(String json, String method);

    public abstract void login(String json, String method);

    public abstract void openAppByDeepLink(String json, String method);

    public void setContext(Context ctx, CommonWebView web) {
    }

    public void setBridgeImpl(IBridge bridgeImpl) {
        bridge = bridgeImpl;
        bridgeImpl.addJavaHandler("copy", this::copy);
        bridgeImpl.addJavaHandler("isPackageInstall", this::isPackageInstall);
        bridgeImpl.addJavaHandler("share", this::share);
        bridgeImpl.addJavaHandler("login", this::login);
        bridgeImpl.addJavaHandler("openAppByDeepLink", this::openAppByDeepLink);
    }

    /** Answers the page's {@code method} with the result and its data. */
    protected void callJs(boolean success, String data, String method) {
        if (bridge == null) {
            return;
        }
        try {
            bridge.callJs(method, new JSONObject().put("result", success).put("data", data).toString());
        } catch (JSONException e) {
            bridge.callJs(method, null);
        }
    }
}
