// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the page view over the
// SDK's web view, with a JS bridge ("WebBridge": the page calls a registered Java handler by name),
// the page-event callback and the file upload's result; members as the app calls them.
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.vivo.ic.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CommonWebView extends WebView {
    static final int FILE_CHOOSER_REQUEST_CODE = 0x5f01;

    /** Free for the app's use; the SDK itself never reads it. */
    public boolean webViewFlag;
    private WebCallBack webCallBack;
    private NotCompatiblityHandler notCompatiblityHandler;
    private final Map<String, IBridge.JavaHandler> handlers = new HashMap<>();
    private HtmlWebChromeClient chooserClient;
    private ValueCallback<Uri[]> fileCallback;
    private Uri cameraUri;

    private final IBridge bridge = new IBridge() {
        @Override
        public void addJavaHandler(String name, JavaHandler handler) {
            handlers.put(name, handler);
        }

        @Override
        public void callJs(String method, String data) {
            post(() -> loadUrl("javascript:" + method + "(" + (data == null ? "null" : JSONObject.quote(data)) + ")"));
        }
    };

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addJavascriptInterface(this, "WebBridge");
        init(context);
    }

    /** Sets the view up; subclasses add their settings. */
    public void init(Context context) {
    }

    /** Whether the page's cookies are accepted (third-party ones only when asked). */
    public void enableCookie(boolean thirdParty) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies((android.webkit.WebView) getWebView(), thirdParty);
    }

    public IBridge getBridge() {
        return bridge;
    }

    public void addJavaHandler(String name, IBridge.JavaHandler handler) {
        bridge.addJavaHandler(name, handler);
    }

    /** The page calls Java handler {@code name}; {@code jsHandler} is its answer function. */
    @JavascriptInterface
    public void callJava(String name, String data, String jsHandler) {
        IBridge.JavaHandler handler = handlers.get(name);
        if (handler == null) {
            if (notCompatiblityHandler != null) {
                notCompatiblityHandler.catchNotCompatiblityByWeb(name, jsHandler);
            }
            return;
        }
        post(() -> {
            try {
                handler.handle(data, jsHandler);
            } catch (Exception e) {
                if (notCompatiblityHandler != null) {
                    notCompatiblityHandler.catchNotCompatiblityByLocal(name, e);
                }
            }
        });
    }

    public WebCallBack getWebCallBack() {
        return webCallBack;
    }

    public void setWebCallBack(WebCallBack callBack) {
        webCallBack = callBack;
    }

    public void setNotCompatiblityHandler(NotCompatiblityHandler handler) {
        notCompatiblityHandler = handler;
    }

    @Override
    public void goBack() {
        super.goBack();
        if (webCallBack != null) {
            webCallBack.onGoBack();
        }
    }

    void setFileChooser(HtmlWebChromeClient client, ValueCallback<Uri[]> callback) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        chooserClient = client;
        fileCallback = callback;
    }

    void setCameraUri(Uri uri) {
        cameraUri = uri;
    }

    /** The camera permission asked for an upload was granted: open the picker. */
    public void grantePermission() {
        if (chooserClient != null && fileCallback != null) {
            chooserClient.openChooser();
        }
    }

    public static boolean isWebViewResultCode(int requestCode) {
        return requestCode == FILE_CHOOSER_REQUEST_CODE;
    }

    /** The picked file (or the photo taken) goes to the page's upload field. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isWebViewResultCode(requestCode) || fileCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            } else if (cameraUri != null) {
                result = new Uri[]{cameraUri};
            }
        }
        fileCallback.onReceiveValue(result);
        fileCallback = null;
        chooserClient = null;
    }
}
