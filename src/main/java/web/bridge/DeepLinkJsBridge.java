/*
 * JavaScript bridge whose only working call is openAppByDeepLink; copy, package check, share and
 * login do nothing. The context passed to setContext is kept and used to open links, so setContext
 * must run before any deep link call.
 */
package web.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ic.multiwebview.CommonJsBridge;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.IBridge;
import com.vivo.website.core.utils.JsonParser;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.WebSiteLog;

import org.json.JSONObject;

public class DeepLinkJsBridge extends CommonJsBridge {

    private Context context;

    @Override
    public void copy(String json, String method) {

    }

    @Override
    public void isPackageInstall(String json, String method) {

    }

    @Override
    public void share(String json, String method) {

    }

    @Override
    public void login(String json, String method) {

    }

    @Override
    public void openAppByDeepLink(String json, String method) {
        try {
            // json must parse as an object with deepLink and an optional packageName. If parsing
            // fails, the catch below returns false to the page with the exception message.
            JSONObject object = new JSONObject(json);
            String deepLink = JsonParser.getString("deepLink", object);
            String pkg = JsonParser.getString("packageName", object);
            boolean result = DeeplinkUtils.jumpToDeepLink(context, deepLink);
            // If the deep link jump fails, the same link is opened with an ACTION_VIEW intent,
            // limited to pkg when one is given.
            if (!result) {
                //DeepLink跳转失败，使用Link跳转
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(deepLink));
                if (!TextUtils.isEmpty(pkg)) {
                    intent.setPackage(pkg);
                }
                // If no activity can handle the intent, startActivity throws, and the page gets
                // false through the catch.
                context.startActivity(intent);
            }
            // On success, the original json is sent back to the page's callback method.
            callJs(true, json, method);
        } catch (Exception e) {
            callJs(false, e.getMessage(), method);
            WebSiteLog.info("CustomeJsBridge", "openAppByDeepLink error", e);
        }
    }

    @Override
    public void setContext(Context ctx, CommonWebView web) {
        super.setContext(ctx, web);
        this.context = ctx;
    }

    @Override
    public void setBridgeImpl(IBridge bridgeImpl) {
        super.setBridgeImpl(bridgeImpl);
    }
}
