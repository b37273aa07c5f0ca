/*
 * Hosts a web page inside a fragment. On view creation it reads the URL and options from the host
 * activity's intent, and takes a prepared web view from WebTurboManager when one exists or builds
 * a new one. It wires up the chrome client, the web client, the JS bridge and the scroll
 * callbacks, then loads the page, possibly after a pending config request supplies the URL. Page
 * events and divider-line visibility go to an externally set ContainerCallBack; the divider state
 * comes from URL parameters, a JS handler and the scroll offset. Camera, location and web media
 * requests from the page become runtime permission requests, and their callbacks wait in fields
 * until onRequestPermissionsResult answers them. Listeners registered in onCreateView are removed
 * in onDestroyView.
 */
package com.vivo.website.unit.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import web.bridge.CustomWebViewClient;
import web.bridge.DeepLinkJsBridge;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebChromeClient;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.multiwebview.NotCompatiblityHandler;
import com.vivo.ic.multiwebview.WebCallBack;
import com.vivo.ic.webkit.GeolocationPermissions;
import com.vivo.ic.webkit.PermissionRequest;
import com.vivo.website.core.ui.base.BaseFragment;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.CookieUtils;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.JsonParser;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.utils.UriUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.NetworkStateManager;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.NetworkUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.support.branotro.personalinfo.DenyPhonePermissionDialogUtil;
import com.vivo.website.utils.WaitConfigRequest;
import com.vivo.website.widget.ModelRecallDialog;

import login.LoginManager;

import urlintercept.UrlInterceptor;

import account.AccountListener;
import account.UserInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;

import org.json.JSONObject;

import webcache.CachedWebViewHolder;
import device.WebTurboManager;

import app.permission.PermissionChecker;

import usermodel.UserModelManager;

import kotlin.jvm.functions.Function1;

/**
 * Listens to network changes so that a usable network reloads the page, and to account events so
 * that login state and account URLs reach the web view.
 */
public class WebFragment extends BaseFragment
        implements NetworkStateManager.NetworkStateListener, AccountListener {
    private static final String TAG = "WebFragment";
    /**
     * The three request codes keep the camera, location and web media flows apart in
     * onRequestPermissionsResult; any other code goes to the superclass.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 111;
    private static final int REQUEST_GEOLOCATION_PERMISSION_CODE = 222;
    private static final int REQUEST_WEB_PERMISSION_CODE = 333;
    /**
     * Set in findViewsAndCreateWebView and nulled in onDestroyView, so callbacks that can arrive
     * later check it for null first.
     */
    private CustomeWebView webView;
    /**
     * Starts as the intent's "url". It is replaced by the config request's result or by
     * setUrlAndLoad, and also by shouldOverrideUrlLoading when a navigation proceeds in the web
     * view, so the retry button reloads the last URL the web view was allowed to load.
     */
    protected String url;
    /**
     * Captured in onAttach; used as the context for dialogs, permission checks and starting other
     * activities.
     */
    private Activity activity;
    private FrameLayout container;
    private ContainerCallBack containerCallBack;
    /**
     * Placeholder shown instead of the web view: load type 2 when there is no web view or URL,
     * load type 4 when the network is down; onPageFinished hides it again.
     */
    private DefaultImageLayout defaultLayout;
    /**
     * Exposed to the page; onBackPressed reads and clears its mNeedNotifyBackEventToH5 flag.
     */
    private JSInterface jsInterface;

    /**
     * Origin and callback saved by onGeolocationPermissionsShowPrompt and answered once the
     * permission outcome is known; onDestroyView answers with a denial if they are still set.
     */
    private GeolocationPermissions.Callback geolocationCallback;
    private String geolocationOrigin;
    /**
     * Re-read from the current URL on every geolocation prompt. When true, either fine or coarse
     * location is enough; otherwise fine location is required.
     */
    private boolean isCoarseLocationEnabled;
    /**
     * Taken from the intent and consumed by the first loadPage call, which then sets it to null.
     */
    WaitConfigRequest pendingConfigRequest;

    /**
     * The intent's "time" extra, passed only to the first cached load; it may be null when the
     * extra is absent, which that load turns into "".
     */
    private String openTime = "";

    /**
     * Makes sure the cached holder's own loadUrl runs for the first load only; every later load
     * goes straight to webView.loadUrl.
     */
    private boolean isCacheLoaded;

    /**
     * Non-null when WebTurboManager had a prepared web view for the URL. It then also registers
     * the JS interface and is released in onDestroyView.
     */
    private CachedWebViewHolder<CustomeWebView> cachedWebView;

    /**
     * Android permissions still missing for the current web permission request. After a denial it
     * is narrowed to those that stayed ungranted and shown in the denial dialog.
     */
    private final ArrayList<String> pendingPermissions = new ArrayList<>();

    /**
     * The page's permission request and its resource list, kept until the runtime permission
     * result arrives under REQUEST_WEB_PERMISSION_CODE.
     */
    private PermissionRequest pendingPermissionRequest;

    private String[] pendingResources;

    /**
     * True when the divider should follow scrolling. As set here it is only true while
     * isDividerLineShown is false.
     */
    private boolean isLineSwitchOn;

    /**
     * True when the divider is shown permanently, whatever the scroll position.
     */
    private boolean isDividerLineShown;

    /**
     * Running sum of vertical scroll deltas. Scrolling 120 down then 120 up brings it back to 0,
     * which hides a scroll-driven divider.
     */
    private int scrollOffset;

    /**
     * After a password check, a passing result runs the "afterLogin" action. A failing result runs
     * "tokenFail", except when the host is MainActivity, where the failure is only logged.
     */
    private final UserInfoManager.PasswordVerifyListener passwordVerifyListener =
            new UserInfoManager.PasswordVerifyListener() {
        @Override
        public void onPasswordVerified(String s) {
            if (UserInfoManager.getInstance().checkPasswordVerifyResult(s)) {
                WebSiteLog.info(TAG, "onPasswordVerifyResultListener success");
                LoginManager.getInstance().handleAction("afterLogin");
            } else {
                WebSiteLog.info(TAG, "onPasswordVerifyResultListener fail");
                if (activity instanceof MainActivity) {
                    WebSiteLog.info(TAG, "onPasswordVerifyResultListener fail MainActivity");
                    return;
                }
                LoginManager.getInstance().handleAction("tokenFail");
            }
        }
    };

    /**
     * When the page reports that a Java handler is unsupported, calls the JS fallback it named
     * with no arguments; for example, jsHandler "onFallback" loads "javascript:onFallback()". An
     * empty name, or a destroyed web view, does nothing.
     */
    private final NotCompatiblityHandler notCompatibilityHandler = new NotCompatiblityHandler() {
        @Override
        public void catchNotCompatiblityByLocal(String s, Exception e) {
            WebSiteLog.warn(TAG, "catchNotCompatiblityByLocal handler is " + s);
        }

        @Override
        public void catchNotCompatiblityByWeb(String javaHandler, String jsHandler) {
            WebSiteLog.warn(TAG, "catchNotCompatiblityByWeb javaHandler " + javaHandler);
            if (!TextUtils.isEmpty(jsHandler) && webView != null) {
                webView.loadUrl("javascript:" + jsHandler + "()");
            }
        }
    };

    /**
     * Shared by the direct path and the dialog's positive button. The button can fire much later,
     * so the web view and activity are checked again here before any permission request is made.
     */
    private void runGeolocationRequest() {
        if (webView == null) {
            return;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        WebSiteLog.info(TAG, "dealGeolocationRequest");
        if (isCoarseLocationEnabled) {
            dealFineCoarseGeolocationRequest();
        } else {
            dealFineGeolocationRequest();
        }
    }

    /**
     * 粗、精定位同时申请权限，若用户同意其中之一，则返回给H5
     */
    private void dealFineCoarseGeolocationRequest() {
        // Holding either permission counts as granted. Otherwise both are requested together, and
        // because isCoarseLocationEnabled is true, onRequestPermissionsResult accepts the result
        // if any one of them is granted.
        if (PermissionChecker.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionChecker.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 授权过，返回给h5结果
            if (geolocationCallback != null && geolocationOrigin != null) {
                // Grants the page's geolocation request; the stored callback and origin are used
                // only when both are present.
                geolocationCallback.invoke(geolocationOrigin, true, false);
                WebSiteLog.info(TAG, "dealFineCoarseGeolocationRequest granted");
            }
        } else {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            requestPermissionArray(permissions.toArray(new String[permissions.size()]),
                    REQUEST_GEOLOCATION_PERMISSION_CODE);
            WebSiteLog.info(TAG, "dealFineCoarseGeolocationRequest request");
        }
    }

    /**
     * 仅精确定位申请权限
     */
    private void dealFineGeolocationRequest() {
        // Only fine location counts here, so a user who granted only coarse location is asked
        // again.
        if (PermissionChecker.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 已授权，返回给h5结果
            if (geolocationCallback != null && geolocationOrigin != null) {
                geolocationCallback.invoke(geolocationOrigin, true, false);
                WebSiteLog.info(TAG, "dealFineGeolocationRequest granted");
            }
        } else {
            // 未授权，申请定位权限
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    REQUEST_GEOLOCATION_PERMISSION_CODE);
            WebSiteLog.info(TAG, "dealFineGeolocationRequest request");
        }
    }

    /**
     * 是否开启粗定位交互权限方式
     */
    private void readCoarseLocationFlag() {
        WebSiteLog.info(TAG, "getCoarseLocationLabel");
        // With an empty URL the flag keeps its previous value; a missing query parameter reads as
        // false.
        if (TextUtils.isEmpty(url)) {
            WebSiteLog.info(TAG, "getCoarseLocationLabel url is empty");
            return;
        }
        Uri uri = Uri.parse(url);
        isCoarseLocationEnabled = UriUtils.getBooleanParam(uri, "isEnableCoarseLocation", false);
        WebSiteLog.info(TAG, "mIsEnableCoarseLocation==" + isCoarseLocationEnabled);
    }

    /**
     * Pairs results with permissions index by index. Null arrays or arrays of different lengths
     * give an empty list, so nothing is removed from pendingPermissions. Example: permissions
     * [RECORD_AUDIO, CAMERA] with results [GRANTED, DENIED] gives [RECORD_AUDIO].
     */
    private ArrayList<String> collectGrantedPermissions(int[] grantResults, String[] permissions) {
        ArrayList<String> grantedPermissions = new ArrayList<>();
        if (grantResults == null || permissions == null || grantResults.length != permissions.length) {
            return grantedPermissions;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permissions[i]);
            }
        }
        return grantedPermissions;
    }

    /**
     * An empty result array counts as all granted, because the loop never finds a denial.
     */
    private boolean allGranted(int[] grantResult) {
        for (int result : grantResult) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty result array counts as none granted.
     */
    private boolean anyGranted(int[] grantResult) {
        for (int result : grantResult) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run before findViewsAndCreateWebView, because the cached web view lookup there is keyed
     * by the URL read here. A failure in WebTurboManager.webPageCreate is only logged and does not
     * stop the fragment.
     */
    private void readIntentExtras() {
        url = activity.getIntent().getStringExtra("url");
        openTime = activity.getIntent().getStringExtra("time");
        // 存在 isNeedWaitConfigRequest 时，需等待 config 请求结束后再加载 url
        Object object = activity.getIntent().getSerializableExtra("isNeedWaitConfigRequest");
        // The instanceof check also filters out a missing extra, so pendingConfigRequest stays
        // null and loadPage loads at once.
        if (object instanceof WaitConfigRequest) {
            pendingConfigRequest = (WaitConfigRequest) object;
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                WebTurboManager.webPageCreate(url);
            } catch (Exception e) {
                WebSiteLog.error(TAG, "webPageCreate error");
            }
        }
    }

    /**
     * Lets the page call "adapterScrollDividerLine" with JSON data that switches the divider mode;
     * the data goes to handleDividerLineConfig.
     */
    private void registerJavaHandlers() {
        webView.addJavaHandler("adapterScrollDividerLine", (data, callbackId) ->
                handleDividerLineConfig(data, callbackId));
    }

    /**
     * Any exception thrown here is caught by onViewCreated, which finishes the host activity and
     * skips the remaining setup.
     */
    private void findViewsAndCreateWebView(View view) {
        container = view.findViewById(R.id.web_container);
        defaultLayout = view.findViewById(R.id.web_activity_load_default_layout);
        // The retry button goes back through loadPage, so the network and URL checks run again.
        defaultLayout.setFailedBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        defaultLayout.setSetNetBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.openNetworkSettings(v.getContext());
            }
        });
        // Prefers a prepared web view for this URL; a newly created one is set up through
        // WebTurboManager.initWebView instead.
        cachedWebView = WebTurboManager.getCachedWebView(this.getContext(), url);
        if (cachedWebView != null) {
            webView = cachedWebView.getWebView();
        } else {
            webView = new CustomeWebView(this.getContext());
            WebTurboManager.initWebView(webView);
        }
        // A transparent background lets the fragment's layout show through until the page paints.
        webView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
    }

    /**
     * Uses container and webView, so it must run after findViewsAndCreateWebView has succeeded.
     */
    private void configureWebView() {
        // 将WebView添加到布局当中
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebChromeClient(new HtmlWebChromeClient(activity) {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returns a new blank 10x10 bitmap as the video poster each time one is asked for.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }

            @Override
            protected boolean checkCameraPermission() {
                // Returns false when the camera is already granted and true when a runtime request
                // has been started. That result arrives under REQUEST_CAMERA_PERMISSION_CODE, and
                // grantePermission is called only if everything was granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    WebSiteLog.info(TAG, "WebView checkCameraPermission PERMISSION_GRANTED");
                    return false;
                } else {
                    WebSiteLog.info(TAG, "WebView checkCameraPermission request camera permission");
                    requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION_CODE);
                    return true;
                }
            }

            // When not in full model, the dialog comes first. Its negative button leaves the saved
            // callback unanswered until a later prompt replaces it or onDestroyView denies it.
            @Override
            // 定位权限
            public void onGeolocationPermissionsShowPrompt(String origin,
                    GeolocationPermissions.Callback callback) {
                // 如果webView已经被销毁，或者activity不可用，则直接返回
                if (webView == null || activity == null || activity.isFinishing()
                        || activity.isDestroyed()) {
                    return;
                }
                // 保存h5的callback
                geolocationOrigin = origin;
                // Keeping the callback in a field lets onRequestPermissionsResult answer it after
                // the system dialog closes.
                geolocationCallback = callback;
                readCoarseLocationFlag();
                if (UserModelManager.instance.isFullModel()) {
                    WebSiteLog.info(TAG, "onGeolocationPermissionsShowPrompt is full model");
                    // 授权流程
                    runGeolocationRequest();
                } else {
                    // 当前不是完整模式，弹框提示用户
                    WebSiteLog.info(TAG, "onGeolocationPermissionsShowPrompt is not full model");
                    ModelRecallDialog.INSTANCE.show(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            runGeolocationRequest();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            // Maps web resources to Android permissions: AUDIO_CAPTURE to RECORD_AUDIO and
            // VIDEO_CAPTURE to CAMERA; other resources add nothing. Example: [AUDIO_CAPTURE,
            // VIDEO_CAPTURE] with the camera already granted gives pendingPermissions
            // [RECORD_AUDIO].
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                pendingPermissionRequest = request;
                pendingResources = request.getResources();
                // Cleared so that leftovers from an earlier request do not end up in this one's
                // runtime request or denial dialog.
                pendingPermissions.clear();
                for (String resource : request.getResources()) {
                    if (Objects.equals(resource, "android.webkit.resource.AUDIO_CAPTURE")) {
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            pendingPermissions.add(Manifest.permission.RECORD_AUDIO);
                        }
                    } else if (Objects.equals(resource, "android.webkit.resource.VIDEO_CAPTURE")) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            pendingPermissions.add(Manifest.permission.CAMERA);
                        }
                    }
                }
                if (UserModelManager.instance.isFullModel()) {
                    WebSiteLog.info(TAG, "onPermissionRequest is full model");
                    // Nothing is missing, so all requested resources are granted at once and no
                    // system dialog appears.
                    if (pendingPermissions.isEmpty()) {
                        request.grant(request.getResources());
                    } else {
                        requestPermissions(pendingPermissions.toArray(new String[0]),
                                REQUEST_WEB_PERMISSION_CODE);
                    }
                } else {
                    // 当前不是完整模式，弹框提示用户
                    WebSiteLog.info(TAG, "onPermissionRequest is not full model");
                    // The positive button continues the same grant-or-request flow; the negative
                    // button denies the page's request outright.
                    ModelRecallDialog.INSTANCE.show(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            WebSiteLog.info(TAG, "onPermissionRequest is not full model, positive btn click");
                            // pendingPermissions is read when the button is clicked, so a newer
                            // onPermissionRequest arriving before the click would already have
                            // replaced its contents.
                            if (pendingPermissions.isEmpty()) {
                                request.grant(request.getResources());
                            } else {
                                requestPermissions(pendingPermissions.toArray(new String[0]),
                                        REQUEST_WEB_PERMISSION_CODE);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WebSiteLog.info(TAG, "onPermissionRequest is not full model, negative btn click");
                            dialog.dismiss();
                            request.deny();
                        }
                    });
                }
            }

            @Override
            protected Uri generateFileUri(File file) {
                return FileProvider.getUriForFile(mContext, activity.getPackageName() + ".file.provider",
                        file);
            }
        });

        // Every scroll delta goes to onScrollChanged, which drives the scroll-based divider.
        webView.setScrollListener((dx, dy) -> onScrollChanged(dx, dy));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        HtmlWebViewClient viewClient = new CustomWebViewClient(activity, webView.getBridge(), webView,
                new DeepLinkJsBridge());
        // Font scaling applies only to test builds. The third argument is density times font
        // scale; for example, density 3.0 and font scale 1.15 give 3.45.
        if (BrandUtils.isTestBuild()) {
            viewClient.setFontMultiple(true, ResourcesUtil.getFontScale(activity),
                    ResourcesUtil.getDensity(activity) * ResourcesUtil.getFontScale(activity));
        }
        webView.setWebViewClient(viewClient);
        // InnerWebCallBack handles navigation and forwards page events to containerCallBack.
        webView.setWebCallBack(new InnerWebCallBack());
        webView.setNotCompatiblityHandler(notCompatibilityHandler);

        // When the web view comes from the cache, the interface is registered through the holder
        // rather than directly on the web view.
        jsInterface = new JSInterface(webView, activity);
        if (cachedWebView != null) {
            cachedWebView.addJavascriptInterface(jsInterface, "VivoWebSite");
        } else {
            webView.addJavascriptInterface(jsInterface, "VivoWebSite");
        }
    }

    /**
     * True only for scheme "website" with one of the two hosts listed; such URLs are opened as
     * in-app deep links rather than loaded.
     */
    private boolean isWebsiteScheme(String url) {
        Uri requestUri = Uri.parse(url);
        if (requestUri == null) {
            return false;
        }
        String scheme = requestUri.getScheme();
        String host = requestUri.getHost();
        return "website".equals(scheme) && ("com.vivo.website".equals(host)
                || "com.iqoo.website".equals(host));
    }

    /**
     * Missing keys read as 0. With showDividerLine 1 the divider is always shown and the scroll
     * switch is off. Example: {"showLineSwitch":1,"showDividerLine":0} sets isDividerLineShown
     * false and isLineSwitchOn true, and the callback gets false. Bad JSON fails before any field
     * is set, so the flags keep their values.
     */
    private void handleDividerLineConfig(String data, String callbackId) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int dividerScrollSwitch = JsonParser.getIntOrDefault("showLineSwitch", jsonObject, 0);
            int isShowDividerLine = JsonParser.getIntOrDefault("showDividerLine", jsonObject, 0);
            WebSiteLog.debug(TAG, "adapterScrollDividerLine dividerScrollSwitch = " + dividerScrollSwitch
                    + " isShowDividerLine = " + isShowDividerLine);
            isDividerLineShown = isShowDividerLine == 1;
            isLineSwitchOn = !isDividerLineShown && dividerScrollSwitch == 1;
            if (containerCallBack != null) {
                containerCallBack.onDividerLineChanged(isDividerLineShown);
            } else {
                WebSiteLog.debug(TAG, "mContainerCallBack is null");
            }
        } catch (Exception e) {
            WebSiteLog.error(TAG, "adapterScrollDividerLine error! ", e);
        }
    }

    /**
     * Only the vertical delta is used. Starting from 0, dy 30 makes the offset 30 and shows the
     * divider; a later dy of -30 returns it to 0 and hides it. The callback fires only in
     * scroll-switch mode.
     */
    private void onScrollChanged(int x, int y) {
        scrollOffset += y;
        if (isLineSwitchOn && !isDividerLineShown && containerCallBack != null) {
            containerCallBack.onDividerLineChanged(scrollOffset > 0);
        }
    }

    /**
     * Each load first re-derives the divider flags from the URL and pushes the result, so a page
     * URL's parameters override values set earlier by the JS handler.
     */
    private void loadPageContent() {
        parseUrlDividerParams(url);
        if (containerCallBack != null) {
            containerCallBack.onDividerLineChanged(isDividerLineShown);
        } else {
            WebSiteLog.debug(TAG, "mContainerCallBack is null");
        }

        // 加载页面
        if (webView == null || TextUtils.isEmpty(url)) {
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (defaultLayout != null) {
                defaultLayout.setVisibility(View.VISIBLE);
                defaultLayout.setLoadType(2);
            }
        } else {
            // When offline, the placeholder shows load type 4. onNetworkStateChanged calls
            // loadPage again once a network returns.
            if (!NetUtil.isNetConnected(this.getContext())) {
                webView.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
                defaultLayout.setLoadType(4);
            } else {
                defaultLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // The first load of a cached web view goes through the holder with an empty second
                // argument and openTime; every later load, including retries, uses the web view
                // directly.
                if (cachedWebView != null && !isCacheLoaded) {
                    isCacheLoaded = true;
                    cachedWebView.loadUrl(url, "", openTime == null ? "" : openTime);
                } else {
                    webView.loadUrl(url);
                }
            }
        }
    }


    /**
     * Wraps a single permission in an array. Using the fragment's requestPermissions means the
     * result comes back to this fragment's onRequestPermissionsResult.
     */
    private void requestPermission(String permission, int requestCode) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(permission);
        requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
    }

    private void requestPermissionArray(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /**
     * WebView能后退的话，后退
     */
    @Override
    public boolean onBackPressed() {
        // The page is told about the back press before history navigation, and only once per flag
        // setting; the web view still goes back if it has history.
        if (webView != null) {
            if (jsInterface.mNeedNotifyBackEventToH5) {
                WebSiteLog.debug(TAG, "NotifyBackEventToH5");
                webView.loadUrl("javascript:window.exWebBack()");
                jsInterface.mNeedNotifyBackEventToH5 = false;
            }
            // webView可以进行返回操作时，调用后退
            if (webView.canGoBack()) {
                // 返回上个页面
                webView.goBack();
                // 点击了后退，消耗了返回键
                return true;
            }
        }

        return super.onBackPressed();
    }

    /**
     * 将 WebView 发起的 Activity 结果回传给 WebView
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes that CommonWebView recognises reach the web view; all others are
        // ignored here.
        if (CommonWebView.isWebViewResultCode(requestCode)) {
            if (webView != null) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Reports false once the web view has been destroyed.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    /**
     * A fresh load of the page (the community tab's base URL on tab selection) finished: it
     * becomes the first page, so back no longer returns to the pages before it.
     */
    public void onReloadFinished() {
        clearHistory();
    }

    /**
     * May be set before or after loading. While it is null, page events and divider changes are
     * dropped; divider changes are logged.
     */
    public void setContainerCallBack(ContainerCallBack containerCallBack) {
        this.containerCallBack = containerCallBack;
    }

    public void resetWebViewFlag() {
        if (webView != null) {
            webView.webViewFlag = false;
        }
    }

    /**
     * A plain substring check on the whole URL rather than a parsed query, so the text matches
     * wherever it appears. An empty URL leaves both flags unchanged. Example:
     * "...?showLineSwitch=1" sets shown false and switch true.
     */
    public void parseUrlDividerParams(String addressUrl) {
        if (TextUtils.isEmpty(addressUrl)) {
            return;
        }
        isDividerLineShown = addressUrl.contains("showDividerLine=1");
        isLineSwitchOn = !isDividerLineShown && addressUrl.contains("showLineSwitch=1");
    }

    protected void loadPage() {
        // The pending config request is used only once: its callback replaces url and loads. The
        // field is cleared straight away, so retries and network changes load directly.
        if (pendingConfigRequest != null) {
            pendingConfigRequest.waitConfigRequest(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String newUrl) {
                    url = newUrl;
                    loadPageContent();
                    return null;
                }
            });
            pendingConfigRequest = null;
        } else {
            loadPageContent();
        }
    }

    @Override
    public void onPasswordResult(@NonNull String type, @NonNull String result) {
        WebSiteLog.debug(TAG, "tokenFail" + result);
        // Only the result "true" finishes the host activity, and only if it is still alive; the
        // type argument is not consulted.
        if ("true".equals(result)) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.finish();
        }
    }

    /**
     * If a config request is still pending, the URL it supplies replaces this one when its
     * callback runs.
     */
    public void setUrlAndLoad(String url) {
        this.url = url;
        loadPage();
    }

    @Override
    public void onAccountError(@NonNull String action) {
        // Passes the login state to the page as a quoted string, so the JS function receives
        // 'true' or 'false'.
        if (webView != null) {
            WebSiteLog.info(TAG, "noLogin--notifyWebAccountState");
            webView.loadUrl("javascript:notifyWebAccountState('" + UserInfoManager.getInstance()
                    .isLogin() + "')");
        }
    }

    @Override
    public void onAccountsChanged(@NonNull final String url) {
        // May be called off the main thread, so the load is posted to the UI thread. The checks
        // are repeated inside because the activity or web view can go away before the runnable
        // runs. shouldOverrideUrlLoading's dialog also uses this to load an intercepted URL.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (webView == null) {
                        return;
                    }
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void onNetworkStateChanged(int netWorkType) {
        // A network type of -1 is skipped. Any other type reloads through loadPage, even if the
        // page is already showing.
        if (-1 == netWorkType) {
            return;
        }
        loadPage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is cached here because the permission, dialog and deep link code uses it
        // after attach.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The three listeners registered here are unregistered in onDestroyView; the layout is
        // inflated without attaching it to the parent.
        super.onCreateView(inflater, container, savedInstanceState);
        LoginManager.getInstance().registerListener(activity);
        UserInfoManager.getInstance().addPasswordVerifyListener(passwordVerifyListener);
        NetworkStateManager.getInstance().registerListener(this);

        // fragment的view
        return inflater.inflate(R.layout.main_fragment_web_content, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is handed back to WebTurboManager before it is destroyed below.
        WebTurboManager.releaseWebView(webView);
        if (webView != null) {
            // A location prompt still waiting is answered with a denial so the page is not left
            // waiting.
            if (geolocationCallback != null && geolocationOrigin != null) {
                geolocationCallback.invoke(geolocationOrigin, false, false);
                WebSiteLog.info(TAG, "onGeolocationPermissionsShowPrompt granted onDestroyView");
            }
            // 清除历史记录
            webView.clearHistory();

            // The view is detached from its parent before destroy and nulled afterwards, so later
            // callbacks see a null web view and return early.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        if (cachedWebView != null) {
            // The cached holder is released separately from the web view it supplied.
            cachedWebView.release();
        }
        NetworkStateManager.getInstance().unregisterListener(this);
        LoginManager.getInstance().unregisterListener(activity);
        UserInfoManager.getInstance().removePasswordVerifyListener(passwordVerifyListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            if (webView != null && allGranted(grantResults)) {
                webView.grantePermission();
            }
        } else if (requestCode == REQUEST_GEOLOCATION_PERMISSION_CODE) {
            WebSiteLog.info(TAG, "onGeolocationPermissionsShowPrompt request location end");
            if (webView == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Fine-only mode needs every result granted; coarse mode needs any one. Example:
            // coarse mode with results [DENIED, GRANTED] grants location to the page.
            if ((!isCoarseLocationEnabled && allGranted(grantResults))
                    || (isCoarseLocationEnabled && anyGranted(grantResults))) {
                if (geolocationCallback != null && geolocationOrigin != null) {
                    WebSiteLog.info(TAG, "onGeolocationPermissionsShowPrompt request location success");
                    geolocationCallback.invoke(geolocationOrigin, true, false);
                }
            } else {
                WebSiteLog.info(TAG, "onGeolocationPermissionsShowPrompt request location fail");
                if (geolocationCallback != null && geolocationOrigin != null) {
                    geolocationCallback.invoke(geolocationOrigin, false, false);
                }
                // The denial dialog always lists fine location, whichever permissions were
                // requested.
                ArrayList<String> deniedPermissions = new ArrayList<>();
                deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                DenyPhonePermissionDialogUtil.INSTANCE.showDeniedPermissions(deniedPermissions, activity, null);
            }
        } else if (requestCode == REQUEST_WEB_PERMISSION_CODE) {
            // On success, the page receives the full original resource list, including resources
            // that needed no runtime permission.
            if (allGranted(grantResults)) {
                if (pendingPermissionRequest != null && pendingResources != null) {
                    pendingPermissionRequest.grant(pendingResources);
                    pendingPermissionRequest = null;
                    pendingResources = null;
                }
            } else {
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.deny();
                    pendingPermissionRequest = null;
                }
                // Removes the ones that were granted so the dialog names only the refused ones.
                // Example: pending [RECORD_AUDIO, CAMERA] with results [GRANTED, DENIED] leaves
                // [CAMERA].
                pendingPermissions.removeAll(collectGrantedPermissions(grantResults, permissions));
                // 申请权限失败，弹框提示
                DenyPhonePermissionDialogUtil.INSTANCE.showDeniedPermissions(pendingPermissions, activity, null);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user who is not logged in triggers "noLoginNotify" on every resume while a web view
        // exists.
        if (webView != null) {
            webView.onResume();
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginManager.getInstance().handleAction("noLoginNotify");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: intent extras give the URL, the URL selects the web view,
        // configuration needs the web view, and loading needs the configured clients and handlers.
        super.onViewCreated(view, savedInstanceState);
        readIntentExtras();
        try {
            findViewsAndCreateWebView(view);
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
            return;
        }
        configureWebView();
        registerJavaHandlers();
        loadPage();
    }

    /**
     * WebView 页面回调，转发给 containerCallBack，并处理 url 跳转拦截
     */
    private class InnerWebCallBack implements WebCallBack {
        @Override
        public void onPageFinished(String url) {
            // Hides the placeholder shown by loadPageContent for a missing URL or no network once
            // a page finishes.
            if (defaultLayout != null) {
                defaultLayout.setVisibility(View.GONE);
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            if (containerCallBack != null) {
                containerCallBack.onPageFinished(url);
            }
        }

        @Override
        public void onPageStarted(String url) {
            if (containerCallBack != null) {
                containerCallBack.onPageStarted(url);
            }
        }

        @Override
        public void onReceivedTitle(String title) {
            if (containerCallBack != null) {
                containerCallBack.onReceivedTitle(title);
            }
        }

        @Override
        public void onProgressChanged(int newProgress) {
            if (containerCallBack != null) {
                containerCallBack.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceiverdError(String url) {
            // Loading stops before the error is forwarded, so the container decides what to show
            // next.
            if (webView != null) {
                webView.stopLoading();
            }
            if (containerCallBack != null) {
                containerCallBack.onReceiverdError(url);
            }
        }

        @Override
        public void onGoBack() {

        }

        @Override
        public void onBackToLastEmptyPage() {

        }

        @Override
        public boolean onVideoStart(String url) {
            return false;
        }

        /**
         * Both hooks return false; navigation decisions are made in shouldOverrideUrlLoading.
         */
        @Override
        public boolean shouldHandleUrl(String url) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.vivo.ic.webkit.WebView view, String url) {
            // Cookies are set for every URL before any checks. Then come, in order: the visitor
            // gate, UrlInterceptor, website deep links, non-web schemes and, last, a normal load.
            // Returning true stops the web view from loading the URL itself.
            WebSiteLog.info(TAG, "shouldOverrideUrlLoading");

            CookieUtils.setCookies(WebFragment.this.getContext(), url,
                    webView.getHtmlWebViewClient());
            // The gate applies only when accounts are unsupported and not in full model. Its
            // positive button loads the URL through onAccountsChanged; its negative button leaves
            // the current page.
            if ((!UserInfoManager.getInstance().isSupported()) && !UserModelManager.instance.isFullModel()) {
                if (UrlInterceptor.needIntercept(url)) {
                    WebSiteLog.info(TAG, "shouldOverrideUrlLoading, no account & ModelStrategy.VISITOR "
                            + "& needIntercept");
                    ModelRecallDialog.INSTANCE.show(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onAccountsChanged(url);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    return true;
                }
            }
            WebSiteLog.info(TAG, "shouldOverrideUrlLoading, !(no account & ModelStrategy"
                    + ".VISITOR & needIntercept)");

            if (UrlInterceptor.intercept(WebFragment.this, url)) {
                WebSiteLog.info(TAG, "shouldOverrideUrlLoading, intercept");
                return true;
            }

            try {
                if (isWebsiteScheme(url)) {
                    WebSiteLog.info(TAG, "shouldOverrideUrlLoading, website deeplink");
                    DeeplinkUtils.jumpToDeepLink(activity, url);
                    return true;
                } else {
                    // A mailto: URL becomes an ACTION_SENDTO intent; any other non-web URL is
                    // parsed as an intent: URI.
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        // 不是http/https请求，唤起系统浏览器或者其他app
                        WebSiteLog.info(TAG, "shouldOverrideUrlLoading, is not http or https");
                        Intent intent;
                        if (url.startsWith("mailto:")) {
                            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        } else {
                            // 处理intent协议
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        }
                        // With the component and selector cleared, the target activity is chosen
                        // from the intent's action and data rather than named by the URL.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // NEW_TASK makes the external activity start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        return true;
                    }
                }
            } catch (Exception e) {
                // A bad intent URI, or no activity to handle it, is only logged, and the URL then
                // falls through to load in the web view.
                WebSiteLog.warn(TAG, "shouldOverrideUrlLoading error", e);
            }
            // Records the URL the web view is about to load, so retries and divider parsing use
            // it.
            WebFragment.this.url = url;
            return false;
        }
    }

    /**
     * 获取webView内容的回调
     */
    public abstract static class ContainerCallBack implements WebCallBack {
        /**
         * Title, start and finish events are optional no-ops. Subclasses must implement progress,
         * error and divider callbacks.
         */
        @Override
        public void onReceivedTitle(String title) {
        }

        @Override
        public abstract void onProgressChanged(int newProgress);

        @Override
        public abstract void onReceiverdError(String url);

        @Override
        public void onPageStarted(String url) {
        }

        @Override
        public void onPageFinished(String url) {
        }

        /**
         * The navigation hooks are final and do nothing or return false, so subclasses cannot take
         * over navigation; InnerWebCallBack makes those decisions.
         */
        @Override
        public final boolean onVideoStart(String url) {
            return false;
        }

        @Override
        public final boolean shouldHandleUrl(String url) {
            return false;
        }

        @Override
        public final void onGoBack() {
        }

        @Override
        public final void onBackToLastEmptyPage() {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(com.vivo.ic.webkit.WebView view,
                                                      String url) {
            return false;
        }

        /**
         * 设置分割线是否显示
         *
         * @param shouldShow 是否显示
         */
        public abstract void onDividerLineChanged(boolean shouldShow);
    }
}
