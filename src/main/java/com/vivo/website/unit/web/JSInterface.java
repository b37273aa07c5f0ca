/*
 * Native side of the page's JavaScript bridge: the page in the WebView can call each
 * @JavascriptInterface method, and methods that touch UI post their work through ThreadUtils.post,
 * since WebView bridge calls arrive off the main thread. Cookie consent is kept in AppPreferences.
 * getGdprStatementCookieStatus reads it, showGdprStatementCookieDialog uses it to decide whether
 * to prompt, and the dialog callbacks write it back through notifyCookieGdprStatement, which also
 * calls the page's own notifyCookieGdprStatement function. The shop UUID in WebsiteConfig controls
 * when CartConfigTask is queued on the background executor.
 */
package com.vivo.website.unit.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import web.bridge.WebsiteJsInterface;

import dialog.CookieTermCallback;
import app.settings.AppPreferences;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.web.CustomeWebView;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.widget.ToastUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.task.CartConfigTask;
import com.vivo.website.widget.CommunityBottomDialog;
import com.vivo.website.widget.CookieTermDialog;

import preferences.WebsiteConfig;

import executor.BackgroundExecutor;
import com.vivo.website.core.utils.ThreadUtils;

/**
 * title: 处理js触发native的方法 <br/>
 * 供js调用的方法都需要带JavascriptInterface注解
 */
public class JSInterface implements WebsiteJsInterface {

    private static final String TAG = "JSInterface";
    /**
     * Created lazily on the first request and reused afterwards, so repeated calls show the same
     * dialog instance.
     */
    private CommunityBottomDialog mCommunityBottomSheetDialog = null;
    /**
     * Set by the page through notifyNativeBackEvent and never cleared in this class, so once true
     * it stays true for this instance.
     */
    public boolean mNeedNotifyBackEventToH5 = false;
    private Activity mActivity;
    /**
     * These are origin tags saved alongside the cookie choice; this class writes and checks only
     * TYPE_FROM_DIALOG.
     */
    public static final String TYPE_FROM_DETAIL = "fromDetail";
    public static final String TYPE_FROM_DIALOG = "fromDialog";
    public static final String TYPE_FROM_DEFAULT = "";

    /**
     * 当弹窗被弹出后置为true，避免多次弹窗问题。
     */
    private static boolean sHasCookieDialogShown = false;

    private CustomeWebView mWebView;

    public JSInterface(CustomeWebView webView, Activity activity) {
        mWebView = webView;
        mActivity = activity;
    }

    /**
     * 通知h5cookie用户是否以及修改结果
     *
     * @param isAgree true: 用户同意 ; false: 用户不同意
     * @param version GDPR声明Cookie页版本号。
     */
    private void notifyCookieGdprStatement(boolean isAgree, int version) {
        // The choice is persisted before the page is notified, so a later
        // getGdprStatementCookieStatus call from the page sees the new value.
        WebSiteLog.info(TAG, "notifyCookieGdprStatement isAgree="
                + isAgree + "; version=" + version);
        //保存用户对Cookie GDPR声明的操作
        AppPreferences.saveCookiePrivacyStatus(isAgree, version,
                TYPE_FROM_DIALOG);
        // Skipped when no WebView was given. The boolean is placed inside quotes, so the page
        // function receives the string 'true' or 'false', not a boolean.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:notifyCookieGdprStatement(" +
                    "'" + isAgree + "')");

        }

    }

    @Override
    @JavascriptInterface
    public void cartNumChanged() {
        // The cart is refreshed only when a shop UUID is known; with an empty UUID the call is
        // ignored.
        String shopUuid = WebsiteConfig.getShopUuid();
        if (StringUtils.isEmpty(shopUuid)) {
            return;
        }
        BackgroundExecutor.execute(new CartConfigTask());
    }

    /**
     * 返回GDPR Cookie声明状态与版本号，格式为"同意结果&版本号"。
     *
     * @return String 同意结果 1：同意；0：不同意
     */
    @JavascriptInterface
    @Override
    public String getGdprStatementCookieStatus() {

        // The stored consent is encoded as 1 or 0 and the stored version is appended after '&'.
        // For example, an agreement with version 3 returns "1&3".
        int agreeResult;
        if (AppPreferences.isCookiePrivacyStatus()) {
            agreeResult = 0x01;
        } else {
            agreeResult = 0x00;
        }
        WebSiteLog.info(TAG, "getGdprStatementCookieStatus agreeResult="
                + agreeResult + "; cookieVer=" + AppPreferences.getCookiePrivacyStatusVer());
        return agreeResult + "&"
                + AppPreferences.getCookiePrivacyStatusVer();
    }

    @Override
    @JavascriptInterface
    public String getGdprStatementServiceStatus() {
        // The service statement is always reported as agreed, regardless of any stored state.
        return "1";

    }

    @Override
    @JavascriptInterface
    public void getShopUuidFromCookie(String shopUuid) {
        // Empty or unchanged UUIDs return early, so the cart task runs only on a real change. For
        // example, with "abc" stored, receiving "abc" does nothing, while receiving "xyz" stores
        // it and queues the task.
        if (TextUtils.isEmpty(shopUuid)) {
            WebSiteLog.info(TAG, "getShopUuidFromCookie shopUuid is empty");
            return;

        }
        if (shopUuid.equals(WebsiteConfig.getShopUuid())) {
            WebSiteLog.info(TAG, "getShopUuidFromCookie shopUuid no change");
            return;

        }
        WebsiteConfig.setShopUuid(shopUuid);
        BackgroundExecutor.execute(new CartConfigTask());

    }

    @Override
    @JavascriptInterface
    public int getStatusBarHeight() {
        return StatusBarUtil.getInstance().getStatusBarHeight();
    }

    @Override
    @JavascriptInterface
    public void notifyNativeBackEvent() {
        //设置标志位
        mNeedNotifyBackEventToH5 = true;
    }

    @Override
    @JavascriptInterface
    public void showCommunityH5BottomDialog() {
        if (mActivity != null) {
            // The dialog is built and shown inside the posted runnable, on the main thread. The
            // finishing check is repeated there because the activity can close between the
            // JavaScript call and the run.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (null == mCommunityBottomSheetDialog) {
                        mCommunityBottomSheetDialog = new CommunityBottomDialog(mActivity);
                    }
                    if ((mActivity != null) && (!mActivity.isFinishing())) {
                        mCommunityBottomSheetDialog.showDialog();
                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void showCommunityMyDraftSnackBar() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // The toast uses the application instance, not mActivity, so it does not need the
                // hosting activity.
                ToastUtils.INSTANCE.showToast(BaseApplication.getInstance(),
                        R.string.main_community_draft_content);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showCommunitySnackBar(final String content) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.INSTANCE.showToast(BaseApplication.getInstance(),
                        content);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showGdprStatementCookieDialog(final int newStatementVer, final boolean isUpdateMode) {
        WebSiteLog.info(TAG, "showGdprStatementCookieDialog newStatementVer="
                + newStatementVer + "; isUpdateMode=" + isUpdateMode);
        //1.保证一次app生命周期内，cookie声明弹窗仅弹一次。
        if (sHasCookieDialogShown) {
            WebSiteLog.info(TAG, "showGdprStatementCookieDialog HasCookieDialogShown");
            return;

        }
        //2.当前cookie页处于关闭状态： isCookiePrivacyStatus=false
        final boolean agreeResult = AppPreferences.isCookiePrivacyStatus();
        WebSiteLog.info(TAG, "showGdprStatementCookieDialog agreeResult=" + agreeResult);
        // If the user agreed before, the dialog appears only when the page's version differs from
        // the stored one: stored 2 with new 3 prompts, stored 3 with new 3 does not. If the user
        // did not agree, the call returns when the refusal came from this dialog; any other origin
        // goes on to prompt.
        if (agreeResult) {
            int oldVersion = AppPreferences.getCookiePrivacyStatusVer();
            WebSiteLog.info(TAG, "showGdprStatementCookieDialog oldVersion=" + oldVersion);
            if (newStatementVer == oldVersion) {
                WebSiteLog.info(TAG, "showGdprStatementCookieDialog newStatementVer == oldVersion");
                return;
            }
        } else {
            // 获取fromType，
            String fromType = AppPreferences.getCookiePrivacyStatusFromType();
            WebSiteLog.info(TAG, "showGdprStatementCookieDialog fromType=" + fromType);
            if (TYPE_FROM_DIALOG.equals(fromType)) {
                return;
            }
        }
        //3.弹窗
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Both callbacks save the choice under newStatementVer and then dismiss the
                // dialog. isUpdateMode is only logged.
                final CookieTermDialog cookieDialog = new CookieTermDialog(mActivity);
                cookieDialog.setCallback(new CookieTermCallback() {
                    /**
                     * 同意
                     */
                    @Override
                    public void onAgree() {
                        WebSiteLog.info(TAG, "showGdprStatementCookieDialog onAgree");
                        notifyCookieGdprStatement(true, newStatementVer);
                        cookieDialog.dismissDialog();

                    }

                    @Override
                    public void onDisAgree() {
                        WebSiteLog.info(TAG, "showGdprStatementCookieDialog onDisAgree");
                        notifyCookieGdprStatement(false, newStatementVer);
                        cookieDialog.dismissDialog();
                    }
                });
                // The static flag is set on the main thread just before showing, so later calls in
                // this process return at the first check.
                sHasCookieDialogShown = true;
                cookieDialog.showDialog();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showGdprStatementServiceDialog() {
        //无需处理
    }

    @Override
    @JavascriptInterface
    public void websiteForceFinish() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Only a WebActivity host is finished; in any other activity this call does
                // nothing.
                if (mActivity instanceof WebActivity) {
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void websiteGoBack() {
        // The WebView history is walked back first. The WebActivity finishes only when there is no
        // page to go back to.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                //当webview有history时，后退
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (mActivity instanceof WebActivity) {
                        mActivity.finish();
                    }
                }
            }
        });
    }
}
