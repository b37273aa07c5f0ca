/*
 * Acts as the process-wide entry point of the account SDK: each public call either reads account
 * data synchronously (from AccountInfoManager, AccountInfoCache or the account content provider),
 * opens screens of the package com.evmerel.account through explicit intents, or starts an
 * asynchronous command or HTTP presenter that reports back through a listener. Most asynchronous
 * calls return the started command or presenter as an UnRegisterble handle, and return null where
 * a feature check or input check stops the call. Branches are chosen by the overseas flag of
 * CountryCodeManager, by capability checks in AccountUtils, and by AccountUtils.isVivoPhone()
 * together with PassportInterfaceProxy for the router and delete implementations. The class keeps
 * no account state of its own; the singleton is built lazily, and AccountSdkInitHelper.init only
 * runs when getInstance(Context) creates it or when init is called directly.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;
import com.evmerel.account.base.listener.IAccountIdentifierCallback;
import com.evmerel.account.base.listener.OnNicknameConfigListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.securityevent.BaseSecurityEvent;
import com.evmerel.account.base.utils.AccountUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import vivo.util.VLog;

public class BBKAccountManager {
    private static final String TAG = "BBKAccountManager";
    /**
     * Volatile so that the double-checked locking in both getInstance overloads publishes a fully
     * built object; whichever overload runs first decides whether init ran at creation.
     */
    private static volatile BBKAccountManager instance;

    private BBKAccountManager() {
    }

    /**
     * Only reached from getInstance(Context); a null context builds the singleton without running
     * init, so a later init(context) call is then needed before the SDK is set up.
     */
    private BBKAccountManager(Context context) {
        if (context != null) {
            init(context);
        }
    }

    /**
     * Builds the singleton without a Context and so without AccountSdkInitHelper.init; if this
     * runs before getInstance(Context), that later call returns this same object and never reads
     * its context, so init must then be called explicitly.
     */
    public static BBKAccountManager getInstance() {
        if (instance == null) {
            synchronized (BBKAccountManager.class) {
                if (instance == null) {
                    instance = new BBKAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. The context is only used by the call that actually creates the
     * instance; once instance exists the argument is ignored.
     */
    public static BBKAccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BBKAccountManager.class) {
                if (instance == null) {
                    instance = new BBKAccountManager(context);
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The only setup step this class performs; it is public so that a singleton built without
        // a context can still be set up afterwards.
        AccountSdkInitHelper.init(context);
    }

    public void deleteAccountForResult(Activity activity, int requestCode) {
        // Chooses the delete implementation: AccountDeletePresenter when
        // AccountUtils.isVivoPhone() is true, otherwise the implementation from
        // PassportInterfaceProxy if that proxy reports its interface present.
        AccountDeleteInterface absInterface = null;
        if (AccountUtils.isVivoPhone()) {
            absInterface = new AccountDeletePresenter();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            absInterface = PassportInterfaceProxy.getInstance().getAccountDeleteImpl();
        }
        // This fallback covers both a missing passport interface and a proxy whose
        // getAccountDeleteImpl returns null, so the call below always has a delegate.
        if (absInterface == null) {
            absInterface = new AccountDeletePresenter();
        }
        absInterface.deleteAccountForResult(activity, requestCode);

    }

    public Bundle getRecoveryAccount() {
        return new Bundle();
    }

    public Bundle getSetupActiveAccount() {
        return new Bundle();
    }

    public boolean removeRecoveryAccount() {
        return false;
    }

    @Deprecated
    public static void setSecuritySDKEnable(boolean enable) {
        // 空实现
    }

    /**
     * 绑定手机
     */
    public void accountBindPhone(final int requestCode, final CharSequence tips, final Activity activity) {
        AccountLogger.debug("AccountBindPhonePresenter", "accountBindPhone begin");
        Intent intent = new Intent();
        // The tips reach BindPhoneActivity of com.evmerel.account under the extra name bindTips;
        // the outcome comes back to the calling activity under requestCode.
        intent.putExtra("bindTips", tips);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.BindPhoneActivity");
        // Any launch failure, including an absent target activity or a null activity (a
        // NullPointerException is an Exception too), is caught and only logged, so the caller gets
        // no result in that case.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountLogger.info("AccountBindPhonePresenter", "", e);
        }
        AccountLogger.info("AccountBindPhonePresenter", "accountBindPhone end");
    }

    /**
     * 上报安全事件
     */
    public void onSecurityEvent(BaseSecurityEvent securityEvent) {
        // A null event is dropped without any log.
        if (securityEvent == null) {
            return;
        }
        ThreadPoolExecutor executor = CommandExecutor.executor;
        // The event is only considered when the installed account APK supports security events and
        // an account is logged in; otherwise it is dropped silently. Inside that gate both type
        // and reason must be non-empty, or only a warning is logged. A valid event runs as
        // SecurityEventTask on CommandExecutor.executor, so this method returns before the event
        // is reported.
        if (AccountUtils.isApkSupportSecurityEvent(AccountBaseLib.getContext()) && getInstance().isLogin()) {
            if (!TextUtils.isEmpty(securityEvent.type) && !TextUtils.isEmpty(securityEvent.reason)) {
                executor.execute(new SecurityEventTask(securityEvent));
            } else {
                AccountLogger.warn("security_event_client_CommandExecutor", "securityEvent is invalid !!!");
            }
        }
    }

    /**
     * 取回账号
     */
    public UnRegisterble getRetrievedInfo(final OnRetrievedInfoListener listener) {
        RetrievedInfoPresenter retrievePresenter = null;
        // Overseas accounts get EmptyInfoRetriever, which the assignment shows is a
        // RetrievedInfoPresenter subtype; others get the full presenter. The same presenter object
        // is returned as the handle the caller uses to detach its listener.
        if (CountryCodeManager.getInstance().overseas) {
            AccountLogger.info("PresenterFactory", "getRetrievedInfoPresenter oversea");
            retrievePresenter = new EmptyInfoRetriever();
        } else {
            AccountLogger.info("PresenterFactory", "getRetrievedInfoPresenter not oversea...");
            retrievePresenter = new RetrievedInfoPresenter();
        }
        retrievePresenter.retrieveAccountInfo(listener);
        return retrievePresenter;
    }

    /**
     * 跳转到账号登录界面
     */
    public boolean toVivoAccount(Activity activity) {
        return ToVivoAccountPresenter.openVivoAccount(activity);
    }

    /**
     * 跳转到账号登录界面
     */
    public boolean toVivoAccountTranslationAnim(Activity activity, boolean unused) {
        // Opens the same screen through the same call as toVivoAccount; the boolean argument
        // changes nothing here.
        return ToVivoAccountPresenter.openVivoAccount(activity);
    }
    
    public void childAccountLogin(String extraPrms, Context context) {
        ChildLoginHelper.login(extraPrms, context);
    }

    public void childAutoLogin(OnChildAutoLoginListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "childAutoLogin");
        // The started ChildAutoLoginCommand is not returned, so unlike most command starters here
        // the caller has no handle to detach the listener; the outcome reaches only the listener.
        new ChildAutoLoginCommand(listener).start();
    }

    public boolean toFillNickname(Activity activity, String openid, String source, String extraInfo, int anim) {
        return false;
    }

    public boolean toFillNickname(Activity activity, String openid, String source, int anim) {
        return toFillNickname(activity, openid, source, "", anim);
    }

    public boolean toVivoAvatarActivity(Activity context) {
        return toVivoAvatarActivity("", context);
    }

    public boolean toVivoAvatarActivity(String from, Activity context) {
        return AvatarLauncher.startBigAvatar(from, context);
    }

    /**
     * 跳转到子账号列表
     */
    public void jumpToFamilyListActivity(Context context, int requestCode) {
        // Same three-way choice as deleteAccountForResult, with FamilyRouterImpl as both the first
        // choice and the null fallback; jumpToCreateChildAccountActivity, jumpToDeleteChildAccount
        // and jumpToChildBindPhone repeat it before forwarding their arguments unchanged.
        AccountFamilyRouterInterface absInterface = null;
        if (AccountUtils.isVivoPhone()) {
            absInterface = new FamilyRouterImpl();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            absInterface = PassportInterfaceProxy.getInstance().getAccountFamilyRouterImpl();
        }
        if (absInterface == null) {
            absInterface = new FamilyRouterImpl();
        }
        absInterface.jumpToFamilyListActivity(context, requestCode);

    }

    /**
     * 跳转到创建子账号
     */
    public void jumpToCreateChildAccountActivity(Context context, int requestCode, String openid, int anim) {
        AccountFamilyRouterInterface absInterface = null;
        if (AccountUtils.isVivoPhone()) {
            absInterface = new FamilyRouterImpl();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            absInterface = PassportInterfaceProxy.getInstance().getAccountFamilyRouterImpl();
        }
        if (absInterface == null) {
            absInterface = new FamilyRouterImpl();
        }
        absInterface.jumpToCreateChildAccountActivity(context, requestCode, openid, anim);

    }

    /**
     * 跳转到删除子账号
     */
    public void jumpToDeleteChildAccount(Context context, int requestCode, String openid, String accountName,
            String mVialId, int anim) {
        AccountFamilyRouterInterface absInterface = null;
        if (AccountUtils.isVivoPhone()) {
            absInterface = new FamilyRouterImpl();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            absInterface = PassportInterfaceProxy.getInstance().getAccountFamilyRouterImpl();
        }
        if (absInterface == null) {
            absInterface = new FamilyRouterImpl();
        }
        absInterface.jumpToDeleteChildAccount(context, requestCode, openid, accountName, mVialId, anim);

    }

    /**
     * 跳转到管理子手机号
     */
    public void jumpToChildBindPhone(Context context, int requestCode, String openid, String grayPwdTips,
            String originalInfo, String accountName, boolean hasPhone, int anim) {
        AccountFamilyRouterInterface absInterface = null;
        if (AccountUtils.isVivoPhone()) {
            absInterface = new FamilyRouterImpl();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            absInterface = PassportInterfaceProxy.getInstance().getAccountFamilyRouterImpl();
        }
        if (absInterface == null) {
            absInterface = new FamilyRouterImpl();
        }
        absInterface.jumpToChildBindPhone(context, requestCode, openid, grayPwdTips, originalInfo, accountName,
                hasPhone, anim);
    }

    /**
     * 跳转到账户安全中心
     */
    public void jumpToAccountSecurityCenter(Context context) {
        // Same implementation choice with DefaultSecurityRouter as first choice and fallback.
        AccountSecurityRouterInterface absInterface = null;
        if (AccountUtils.isVivoPhone()) {
            absInterface = new DefaultSecurityRouter();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            absInterface = PassportInterfaceProxy.getInstance().getAccountSecurityRouterImpl();
        }
        if (absInterface == null) {
            absInterface = new DefaultSecurityRouter();
        }
        // The router is chosen even for a null context, but it is only invoked when context is
        // non-null, so a null context makes the whole call a silent no-op.
        if (context != null) {
            absInterface.jumpToSecurityCenter(context);
        }

    }

    /**
     * 跳转到子用户详情页
     */
    public void jumpToChildDetailsPage(Activity context, String vivoId) {
        VerifyResultCallback.openChildDetails(context, vivoId);

    }

    /**
     * 跳转到注销验证页
     */
    public void jumpToLogoutPage(Activity context) {
        LoginMsgVerifyView.show(context);

    }

    public boolean isLogin() {
        // Synchronous check answered by the accountInfoImpl held by AccountInfoManager;
        // onSecurityEvent, uploadUserAvatar and the presenter path of updateUserInfo gate their
        // work on this result through getInstance().
        return AccountInfoManager.getInstance().accountInfoImpl.isLogin();
    }

    public UnRegisterble isLogin(OnAccountsLoginListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        Command command;
        // Two paths: when AccountUtils.isAccountAppCommandAIDL() holds, an IsLoginCommand starts
        // and is returned as the handle; otherwise IsLoginTask runs on TaskExecutor and null is
        // returned, so callers must accept a null handle and cannot detach the listener in that
        // path.
        if (AccountUtils.isAccountAppCommandAIDL()) {
            command = new IsLoginCommand(listener);
            command.start();
        } else {
            TaskExecutor.getInstance().execute(new IsLoginTask(listener));
            command = null;
        }
        return command;
    }

    public String getAccountNameType() {
        return AccountInfoManager.getInstance().getAccountNameType();
    }

    /**
     * BBKAccounts和AccountManager 同步
     *
     * @param syncData 是否进行账号信息的同步
     */
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean syncData) {
        // syncData is forwarded unchanged to loginImpl of AccountLoginProxy; the one-argument
        // overload passes false, so by default no account data sync is requested.
        AccountLoginProxy.getInstance().loginImpl.registBBKAccountsUpdateListener(listener, syncData);
    }

    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        registBBKAccountsUpdateListener(listener, false);
    }

    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        AccountLoginProxy.getInstance().loginImpl.unRegistBBKAccountsUpdateListener(listener);
    }

    /**
     * 获取openid
     */
    public String getOpenid() {
        return AccountInfoManager.getInstance().getOpenid();
    }

    /**
     * 获取openid，文件级加密且未解锁时从缓存读取
     */
    public String getSupportFbeOpenid() {
        AccountLogger.info(TAG, "getSupportFbeOpenid");
        AccountLogger.info("FBEAccountInfoPresenter", "getOpenid");
        Context context = AccountBaseLib.getContext();
        // isFbeState becomes true only when all three hold: the host package is listed in
        // FbeConstants.SUPPORTED_PACKAGES, the system property ro.crypto.type equals "file", and
        // UserUnlockHelper reports the user as still locked. A null context or an unlisted package
        // skips the property read, so such a caller always takes the fresh-cache-or-manager path
        // below.
        boolean isFbeState = false;
        if (context == null ? false : FbeConstants.SUPPORTED_PACKAGES.contains(context.getPackageName())) {
            String cryptoType = CountryCodeManager.getSystemProperty("ro.crypto.type", "unknown");
            // Any value other than exactly "file", including the "unknown" default when the
            // property is missing, counts as not file-based encryption.
            boolean isFbe = "file".equals(cryptoType);
            AccountLogger.info("AccountFBEUtils", "isFBE=" + isFbe + ",prop=" + cryptoType);
            if (isFbe && !UserUnlockHelper.isUserUnlocked(context)) {
                isFbeState = true;
            }
        }
        String openid;
        // While locked, a cached openid is used whenever one exists, even a stale one, because
        // contains is checked here rather than isFresh; only a cache miss goes to the provider.
        if (isFbeState) {
            AccountLogger.info("FBEAccountInfoPresenter", "is FBE state");
            if (AccountInfoCache.getInstance().contains("openid")) {
                AccountLogger.info("FBEAccountInfoPresenter", "has cache account info");
                openid = AccountInfoCache.getInstance().getValue("openid");
            } else {
                AccountLogger.info("FBEAccountInfoPresenter", "getAccountInfoByProvider");
                // Reads the account provider through AccountInfo. A found openid is written into
                // AccountInfoCache so later locked calls are answered from the cache; a missing
                // key returns null and caches nothing, so the next call asks the provider again.
                BaseBundle bundle = new AccountInfo(context).getBundle();
                if (bundle.containsKey("openid")) {
                    AccountLogger.info("FBEAccountInfoPresenter", "getAccountInfoByProvider success");
                    AccountInfoCache.getInstance().putValue("openid", bundle.getString("openid"));
                    openid = bundle.getString("openid");
                } else {
                    openid = null;
                }
            }
        } else if (AccountInfoCache.getInstance().isFresh("openid")) {
            // Unlocked or unlisted case: a fresh cached value saves the AccountInfoManager lookup,
            // while a stale or absent entry falls through to it, and that looked-up value is not
            // written back to the cache here.
            AccountLogger.info("FBEAccountInfoPresenter", "account validate");
            openid = AccountInfoCache.getInstance().getValue("openid");
        } else {
            AccountLogger.info("FBEAccountInfoPresenter", "account invalidate");
            openid = AccountInfoManager.getInstance().getOpenid();
        }
        return openid;
    }

    @Deprecated
    public String getToken() {
        // Returns the same value as getvivoToken.
        return AccountInfoManager.getInstance().getvivoToken();
    }

    public String getvivoToken() {
        return AccountInfoManager.getInstance().getvivoToken();
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return AccountInfoManager.getInstance().getUserName();
    }

    public String getUserName(boolean hasCountryCode) {
        return AccountInfoManager.getInstance().accountInfoImpl.getUserName(hasCountryCode);
    }

    public void accountLogin(String userName, String userCountry, String extraInfo, Activity activity) {
        // The Activity and Context overloads forward to the matching login overloads of
        // accountInfoImpl, so the static type of the caller's argument picks which one runs.
        AccountInfoManager.getInstance().accountInfoImpl.login(userName, userCountry, extraInfo, activity);
    }

    public void accountLogin(String userName, String userCountry, String extraInfo, Context context) {
        AccountInfoManager.getInstance().accountInfoImpl.login(userName, userCountry, extraInfo, context);
    }

    /**
     * 账号登录功能，会直接跳出账号中心提供的登录界面
     */
    public boolean accountLoginPopupWin(Activity activity, String userName, String userCountry, int animationType,
            Bundle enterExtra, Bundle loginExtra) {
        return AccountInfoManager.getInstance().accountInfoImpl.popUpWinLogin(
                activity, userName, userCountry, animationType, enterExtra, loginExtra);
    }

    public boolean accountLoginPopupWin(Context context, String userName, String userCountry, int animationType,
            Bundle enterExtra, Bundle loginExtra) {
        return AccountInfoManager.getInstance().accountInfoImpl.popUpWinLogin(
                context, userName, userCountry, animationType, enterExtra, loginExtra);
    }

    public void accountLoginForExternalApp(String userName, String userCountry, String extraInfo,
            Activity activity) {
        // Unlike accountLogin, this goes through the account manager from AidlManagerFactory
        // rather than through accountInfoImpl.
        AidlManagerFactory.getAccountManager().accountLoginForExternalApp(userName, userCountry, extraInfo,
                activity);
    }

    /**
     * @param appId 第三方应用唯一标识APPID
     */
    public void accountLoginForRpk(String userName, String userCountry, String appId, String extraInfo,
            Activity context) {
        AccountInfoManager.getInstance().accountInfoImpl.loginForRpk(userName, userCountry, appId, extraInfo,
                context);
    }

    public String getAccountRegionCode() {
        return AccountInfoManager.getInstance().getAccountRegionCode();
    }

    /**
     * 返回用户的电话号码
     */
    public String getPhonenum() {
        // The no-argument form passes false for hasCountryCode; getEmail() below does the same.
        return AccountInfoManager.getInstance().getPhonenum(false);
    }

    /**
     * 返回用户的电话号码
     */
    public String getPhonenum(boolean hasCountryCode) {
        return AccountInfoManager.getInstance().getPhonenum(hasCountryCode);
    }

    /**
     * 返回用户邮箱
     */
    public String getEmail() {
        return AccountInfoManager.getInstance().getEmail(false);
    }

    /**
     * 返回用户邮箱
     */
    public String getEmail(boolean hasCountryCode) {
        return AccountInfoManager.getInstance().getEmail(hasCountryCode);
    }


    public void accountFindPwd(final int requestCode, final boolean isFindPhone, final Activity activity) {
        AccountLogger.debug("AccountFindPwdPresenter", "accountFindPwd begin");
        Intent intent = new Intent();
        intent.putExtra("findphone", isFindPhone);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.FindPasswordActivity");
        try {
            AccountLogger.info("AccountFindPwdPresenter", "isFindPhone : " + isFindPhone);
            // Two launch modes: phone retrieval uses startActivity, so requestCode is not used and
            // no result comes back; password retrieval uses startActivityForResult with
            // requestCode. setFlags replaces every flag, so the phone intent carries only
            // FLAG_ACTIVITY_NEW_TASK when AccountUtils.shouldCancelSpilt(activity) holds and no
            // flags otherwise.
            if (isFindPhone) { // 找回手机号
                if (AccountUtils.shouldCancelSpilt(activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                activity.startActivity(intent);
            } else { // 找回密码
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            // Launch failures, a null activity included, are logged and swallowed; the caller is
            // not told.
            AccountLogger.info("AccountFindPwdPresenter", "", e);
        }
        AccountLogger.info("AccountFindPwdPresenter", "accountFindPwd end");
    }


    public UnRegisterble validateToken(String appkey, String token, Activity activity,
            OnUserInfoReceiveListener listener) {
        // Passes a null clientTimeTamp through to ValidateTokenHelper.validate.
        return validateToken(appkey, token, null, activity, listener);
    }

    /**
     * 验证token
     */
    public UnRegisterble validateToken(String appkey, String token, String clientTimeTamp, Activity activity,
            OnUserInfoReceiveListener listener) {
        return ValidateTokenHelper.validate(appkey, token, clientTimeTamp, activity, listener);
    }

    public void getAccountInfoForExternalApp(boolean isShowLoading, String key, Activity activity) {
        GetAccountInfoManager accountInfoManager = AidlManagerFactory.getAccountInfoManager();
        // key is written onto the manager object before the request is sent so that
        // requestForExternalApp can read it; the two-argument overload sends without touching key.
        accountInfoManager.key = key;
        accountInfoManager.requestForExternalApp(isShowLoading, activity);
    }

    public void getAccountInfoForExternalApp(boolean isShowLoading, Activity activity) {
        AidlManagerFactory.getAccountInfoManager().requestForExternalApp(isShowLoading, activity);
    }

    @Deprecated
    public void getAccountInfoRemote(boolean needRefresh, Activity activity) {
        AidlManagerFactory.getAccountInfoManager().requestRemote(needRefresh, activity);
    }

    public UnRegisterble getAccountInfoForResult(boolean needRefresh, Activity activity,
            OnAccountInfoResultListener listener, String... params) {
        AccountInfoResultPresenter retrievePresenter = null;
        // Overseas accounts use DefaultAccountStore, which the assignment shows is an
        // AccountInfoResultPresenter subtype. The presenter is returned in every case, including
        // when nothing is sent, so the caller always gets a non-null handle.
        if (CountryCodeManager.getInstance().overseas) {
            AccountLogger.info("PresenterFactory", "getAccountInfoPresenter oversea");
            retrievePresenter = new DefaultAccountStore();
        } else {
            AccountLogger.info("PresenterFactory", "getAccountInfoPresenter not oversea...");
            retrievePresenter = new AccountInfoResultPresenter();
        }
        // openid is copied onto the presenter before the login check; the new-token branch below
        // also puts it into the request map.
        retrievePresenter.openid = AccountInfoManager.getInstance().getAccountInfo("openid");
        AccountLogger.debug("AccountInfoResultPresenter",
                "getAccountInfoForResult showDialog : " + needRefresh + ", shouldValidateToken : true");
        // Not logged in: nothing is posted and listener, activity and flags are never set on the
        // presenter, so the listener gets no callback from this call.
        if (!AccountInfoManager.getInstance().isLogin()) {
            AccountLogger.warn("AccountInfoResultPresenter", "SysAppOpenTokenPresenter, account not login return");
        } else {
            AccountLogger.info("AccountInfoResultPresenter", "SysAppOpenTokenPresenter, account is login");
            retrievePresenter.showDialog = needRefresh;
            retrievePresenter.activity = activity;
            retrievePresenter.shouldValidateToken = true;
            retrievePresenter.listener = listener;
            // New-token path: vivotoken, openid and regionCode are posted to ACCOUNT_INFO_URL with
            // the presenter as the HTTP callback.
            if (AccountUtils.isAccountAppSupportAIDLAndUseNewToken()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("vivotoken", AccountInfoManager.getInstance().getAccountInfo("vivotoken"));
                map.put("openid", retrievePresenter.openid);
                map.put("regionCode", AccountInfoManager.getInstance().getAccountRegionCode());
                HttpRequestHelper.post(UrlConstants.ACCOUNT_INFO_URL, map, retrievePresenter);
            } else {
                HashMap<String, String> map = new HashMap<>();
                String url;
                // With shouldValidateToken true, as set above, ACCOUNT_INFO_VALIDATE_TOKEN_URL is
                // chosen and regionCode is added to the map; either URL is sent access_token from
                // getvivoToken.
                if (!retrievePresenter.shouldValidateToken
                        && !"com.evmerel.cloud".equals(AccountAppInfo.getInstance().packageName)) {
                    url = UrlConstants.ACCOUNT_INFO_OLD_TOKEN_URL;
                    AccountLogger.info("AccountInfoResultPresenter",
                            "AccountInfoOldTokenRequest mShouldValidateToken false");
                } else {
                    url = UrlConstants.ACCOUNT_INFO_VALIDATE_TOKEN_URL;
                    AccountLogger.info("AccountInfoResultPresenter",
                            "AccountInfoOldTokenRequest mShouldValidateToken true");
                    map.put("regionCode", AccountInfoManager.getInstance().getAccountRegionCode());
                }
                map.put("access_token", AccountInfoManager.getInstance().getvivoToken());
                HttpRequestHelper.post(url, map, retrievePresenter);
            }
        }
        return retrievePresenter;
    }

    /**
     * 返回用户的唯一id
     */
    public String getUuid() {
        return AccountInfoManager.getInstance().getUuid();
    }

    /**
     * 返回用户的ID
     */
    public String getVivoId() {
        return AccountInfoManager.getInstance().accountInfoImpl.getVivoId();
    }

    /**
     * 用于server验证请求合法性
     */
    public String getSignKey() {
        return AccountInfoManager.getInstance().accountInfoImpl.getSignKey();
    }

    /**
     * 标识手机中的账号体系
     */
    public int getVersion() {
        // The same AccountUtils.getAccountVersion value that the store-jump check of
        // verifyPasswordInfo logs.
        return AccountUtils.getAccountVersion();
    }

    /**
     * 返回加密 key
     */
    public String getSk() {
        return AccountInfoManager.getInstance().getSk();
    }

    /**
     * 验证用户账号所有权，只进行密码验证的流程
     *
     * @param fromcontext 调用方标识，方便校验是谁
     */
    public UnRegisterble verifyPasswordInfo(String fromcontext, OnPasswordInfoVerifyListener listener) {
        // Passes a null appkey into the deprecated three-argument form.
        return verifyPasswordInfo(null, fromcontext, listener);
    }

    /**
     * 验证用户账号所有权，只进行密码验证的流程
     *
     * @param fromcontext 调用方标识，方便校验是谁
     */
    @Deprecated
    public UnRegisterble verifyPasswordInfo(String appkey, String fromcontext, OnPasswordInfoVerifyListener listener) {
        // PasswordVerifyHelper.verifyPassword is shared with verifyPasswordInfoForRemoveAccount,
        // which passes true where this passes false.
        return PasswordVerifyHelper.verifyPassword(appkey, fromcontext, false, listener);
    }

    public void verifyPasswordInfo(int requestCode, String fromcontext, Activity activity, CharSequence tips) {
        AidlManagerFactory.getVerifyPwdManager().verifyPasswordInfo(requestCode, fromcontext, activity, tips);
    }

    public void verifyPasswordInfo(Activity activity, String fromcontext, int verifyType, Boolean isNoHistory,
            String verifyTips, String verifyContent, String verifyHint) {
        AidlManagerFactory.getVerifyPwdManager().verifyPasswordInfo(activity, fromcontext, verifyType, isNoHistory,
                verifyTips, verifyContent, verifyHint);
    }

    @Deprecated
    public void verifyPasswordInfo(Activity activity, String fromcontext, Boolean isNoHistory, String verifyTips,
            String verifyContent, String verifyHint, HashMap<String, String> jumpToStoreParams) {
        VerifyPwdAidlManager verifyPwdManager = AidlManagerFactory.getVerifyPwdManager();
        AccountLogger.info("VerifyPwdAidlManager", "@@@@@ activity: " + activity + " @@@@@");
        // Checks run in order and the first that fails ends the call: a repeat inside the
        // fast-click window is dropped with only a debug log; an account app that cannot verify
        // gets -4 sent to the listeners registered on the verify manager; a null activity is only
        // logged, with no callback at all.
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("VerifyPwdAidlManager", "call verifyPasswordInfo to fast!!!!!");
        } else if (!verifyPwdManager.isSupportVerify()) {
            verifyPwdManager.notifyListeners(-4, "帐户版本不支持", "帐户版本不支持");
        } else if (activity == null) {
            AccountLogger.warn("VerifyPwdAidlManager", "@@@@@ verifyPasswordInfo error, activity is null @@@@@");
        } else if (!AccountUtils.isAccountAppSupportJumpToStore()) {
            AccountLogger.info("VerifyPwdAidlManager", "account app version = " + AccountUtils.getAccountVersion());
            verifyPwdManager.verifyPasswordInfo(activity, fromcontext, 2, isNoHistory, verifyTips, verifyContent,
                    verifyHint);
        } else {
            // Store-jump path: an explicit intent to AccountVerifyActivity of com.evmerel.account
            // with verifyType 7 and the caller's package name.
            Intent intent = new Intent();
            intent.putExtra("pkgName", activity.getPackageName());
            intent.putExtra("fromcontext", fromcontext);
            intent.putExtra("verifyType", 7);
            intent.putExtra("verifytips", verifyTips);
            intent.putExtra("verifyContent", verifyContent);
            intent.putExtra("verifyHint", verifyHint);
            if (AccountUtils.shouldCancelSpilt(activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // isNoHistory is unboxed here, so it must be non-null on this path; true keeps the
            // verify screen out of the activity history.
            if (isNoHistory) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            if (jumpToStoreParams != null) {
                // The map is wrapped in JumpToStoreParams and stored with putSerializable, which
                // requires that wrapper to be Serializable for the intent to carry it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("jumpToStoreParams", new JumpToStoreParams(jumpToStoreParams));
                intent.putExtras(bundle);
            }
            intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
            // If the launch throws, the method returns before connecting; the AIDL service
            // connection is only opened after the verify screen has started.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                AccountLogger.info("VerifyPwdAidlManager", "", e);
                return;
            }
            AidlServiceConnector.getInstance().connect();
        }
    }

    /**
     * 注销账号前的密码验证流程
     *
     * @param fromcontext 调用方标识，方便校验是谁
     */
    public UnRegisterble verifyPasswordInfoForRemoveAccount(String fromcontext, OnPasswordInfoVerifyListener listener) {
        return PasswordVerifyHelper.verifyPassword(null, fromcontext, true, listener);
    }

    public void registeOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        // Listeners live on the manager from AidlManagerFactory.getVerifyPwdManager, the same
        // object whose notifyListeners reports -4 in the deprecated verifyPasswordInfo.
        AidlManagerFactory.getVerifyPwdManager().registerListener(listener);
    }

    public void unRegistOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        AidlManagerFactory.getVerifyPwdManager().unregisterListener(listener);
    }

    public void verifyFamilyOrganizerPwd(Activity activity, int requestCode, boolean verifyFlag) {
        FamilyOrganizerVerifyLauncher.startVerifyDialog(activity, requestCode, verifyFlag);
    }

    @Deprecated
    public void getAccountData(OnAccountDataListener listener) {
        // AccountDataPresenter holds a single listener slot, so a second call replaces the first
        // caller's listener. The listener is set before connectForAccountData so it is in place
        // when the connection delivers data; unRegisterOnAccountDataListener clears the slot and
        // disconnects.
        AccountDataPresenter presenter = AccountDataPresenter.getInstance();
        AccountLogger.info("GetOpenidAidl", "getAccountData start:, inMainThread:true");
        presenter.listener = listener;
        AidlServiceConnector.getInstance().connectForAccountData();
        AccountLogger.info("GetOpenidAidl", "getAccountData end");
    }

    @Deprecated
    public void unRegisterOnAccountDataListener() {
        AccountDataPresenter.getInstance().listener = null;
        AidlServiceConnector.getInstance().disconnect();
    }

    public void isOpenNicknameActivity(String clientId, String appKey, OnNicknameConfigListener listener) {
    }

    public void removeAccount() {
        AccountInfoManager.getInstance().removeAccount();
    }

    public String getAccountRole() {
        return AccountInfoManager.getInstance().getAccountRole();
    }

    @Deprecated
    public UnRegisterble getAccountPhoto(OnAccountPhotoDataListener listener) {
        GetAccountPhotoPresenter photoPresenter;
        // Same shape as getAccountInfoForResult: overseas uses OverseaAccountPhotoPresenter, the
        // login check gates the request, and the presenter is returned even when nothing is sent.
        // Only the account uuid is posted to ACCOUNT_PHOTO_URL.
        if (CountryCodeManager.getInstance().overseas) {
            AccountLogger.info("PresenterFactory", " getAccountPhotoPresenter is oversea");
            photoPresenter = new OverseaAccountPhotoPresenter();
        } else {
            AccountLogger.info("PresenterFactory", "getAccountPhotoPresenter not oversea");
            photoPresenter = new GetAccountPhotoPresenter();
        }
        if (!AccountInfoManager.getInstance().accountInfoImpl.isLogin()) {
            AccountLogger.warn("GetAccountPhotoPresenter", "GetAccountPhotoPresenter, account not login return");
        } else {
            AccountLogger.info("GetAccountPhotoPresenter", "GetAccountPhotoPresenter, account is login");
            photoPresenter.listener = listener;
            HashMap<String, String> map = new HashMap<>();
            map.put("uuid", AccountInfoManager.getInstance().getUuid());
            HttpRequestHelper.post(UrlConstants.ACCOUNT_PHOTO_URL, map, photoPresenter);
        }
        return photoPresenter;
    }

    public Bitmap getAvatarBitmap(Context context, String avatarName) {
        Bitmap b = null;
        // An empty or null avatarName returns null without touching the provider. The name is
        // appended unchanged to the avatar URI path.
        if (!TextUtils.isEmpty(avatarName)) {
            Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/avatar/" + avatarName);
            ParcelFileDescriptor pfd = null;
            try {
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                AccountLogger.info("AvatarContentResolverImpl", "getAvatarPfd", e);
            }
            b = AvatarBitmapLoader.decodeBitmap(pfd);
        }
        return b;
    }

    public String getAvatarName(Context context) {
        String avatarName = null;
        Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/avatarName");
        // query runs outside the try, so an exception it throws reaches the caller; only errors
        // while reading the cursor are logged. closeCursor runs in finally, with a null cursor
        // too.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            // Only column 0 of the first row is read; a null or empty cursor leaves the result
            // null.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                avatarName = cursor.getString(0);
            }
        } catch (Exception e) {
            AccountLogger.info("AvatarContentResolverImpl", "getAvatarName", e);
        } finally {
            AvatarBitmapLoader.closeCursor(cursor);
        }

        return avatarName;
    }

    public Bitmap getFamilyGroupAvatarBitmap(Context context, String avatarName) {
        Bitmap b = null;
        // Same flow as getAvatarBitmap, but under the familyGroup path of the same provider
        // authority.
        if (!TextUtils.isEmpty(avatarName)) {
            Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/familyGroup/" + avatarName);
            ParcelFileDescriptor pfd = null;
            try {
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                AccountLogger.info("AvatarContentResolverImpl", "getFamilyGroupAvatarPfd", e);
            }
            b = AvatarBitmapLoader.decodeBitmap(pfd);
        }
        return b;
    }

    public List<String> getFamilyGroupAvatarNameList(Context context) {
        Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/familyGroupAvatarName");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        List<String> nameList = new ArrayList<>();
        try {
            // Collects column 0 of every row in order. A null cursor gives an empty list, and an
            // error part way through returns the names read before it rather than an empty list.
            while (cursor != null && cursor.moveToNext()) {
                nameList.add(cursor.getString(0));
            }
        } catch (Exception e) {
            AccountLogger.info("AvatarContentResolverImpl", "getFamilyGrouAvatarList", e);
        } finally {
            AvatarBitmapLoader.closeCursor(cursor);
        }

        return nameList;
    }

    public UnRegisterble getFamilyGroupRealTime(OnFamilyGroupRealTimeListener listener, Context mFromContext) {
        // Returns null with no listener callback when the account app lacks family-group avatar
        // sharing; otherwise the started request is the handle.
        if (!AccountUtils.isSupportFamilyGroupAvatarShare()) {
            return null;
        }
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "getFamilyGroupRealTime");
        final FamilyGroupRequest request = new FamilyGroupRequest(listener, mFromContext);
        request.start();
        return request;
    }

    public UnRegisterble getNickNameRealTime(OnNickNameRealTimeListener listener, Context mFromContext) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "getNickNameRealTime");
        // No capability check here, unlike getFamilyGroupRealTime: the request always starts and
        // is returned.
        final NickNameRequest request = new NickNameRequest(listener, mFromContext);
        request.start();
        return request;
    }

    /**
     * 获取opentoken的方法
     */
    @Deprecated
    public UnRegisterble getAccountInfoForOpentoken(boolean isShowLoading, Activity activity,
            OnOpentokenResultListener listener) {
        // Passes a null appkey to the four-argument form.
        return getAccountInfoForOpentoken(isShowLoading, activity, null, listener);
    }

    /**
     * 获取opentoken的方法
     */
    public UnRegisterble getAccountInfoForOpentoken(boolean isShowLoading, Activity activity, String appkey,
            OnOpentokenResultListener listener) {
        OpentokenRequest retranslationPresenter = null;
        // OverseaSysAppOpenTokenPresenter for overseas accounts and OpenTokenPresenter otherwise,
        // both held as OpenTokenRequest; the presenter is returned after requestOpenToken so the
        // caller can detach its listener.
        if (CountryCodeManager.getInstance().overseas) {
            AccountLogger.info("PresenterFactory", "AbsSysAppOpenTokenPresenter oversea");
            retranslationPresenter = new OverseaSysAppOpenTokenPresenter();
        } else {
            AccountLogger.info("PresenterFactory", "AbsSysAppOpenTokenPresenter not oversea...");
            retranslationPresenter = new OpenTokenPresenter();
        }
        retranslationPresenter.requestOpenToken(isShowLoading, activity, appkey, listener);
        return retranslationPresenter;
    }

    public Bundle getCachedUserInfo(
            String appkey,
            String token,
            int type,
            int validityType,
            String[] scope,
            OnUserInfoReceiveListener listener
    ) {

        // Returns at once whatever user info is known locally for the scope keys and, in every
        // branch with a non-null scope, also starts a refresh (command or HTTP presenter) that
        // reports to listener later. A null scope returns an empty Bundle and starts nothing, so
        // the listener is never called.
        Bundle bundle;
        if (CountryCodeManager.getInstance().overseas) {
            // 海外用户
            if (scope == null) {
                bundle = new Bundle();
            } else {
                bundle = AccountInfoManager.getAccountInfoBundle(scope);
                boolean hasRealScope = false;
                if (bundle.keySet() == null || bundle.keySet().size() != scope.length) { //已经过滤了的scope 数量不同说明有需要通过刷新
                    hasRealScope = true;
                }
                // The meta-data flag "com.evmerel.account.support.userInfo" equal to 1 selects the
                // command channel. Any other value, including a missing flag, falls back to the
                // HTTP presenter.
                if (AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(),
                        "com.evmerel.account.support.userInfo") == 1) {
                    ThreadPoolExecutor executor = CommandExecutor.executor;
                    new GetUserInfoCommand(appkey, token, type, validityType, 1, scope, hasRealScope, listener)
                            .start();
                } else {
                    BaseUserInfoPresenter userInfoPresenter;
                    // The overseas flag is read again here; overseas picks GetUserInfoPresenterV1
                    // and anything else GetUserInfoPresenterV2, the same choice as in the
                    // old-channel branch below.
                    if (CountryCodeManager.getInstance().overseas) {
                        userInfoPresenter = new GetUserInfoPresenterV1();
                    } else {
                        userInfoPresenter = new GetUserInfoPresenterV2();
                    }
                    userInfoPresenter.requestUserInfo(appkey, token, type, validityType, 1,
                            scope, hasRealScope, listener);
                }
            }
        } else if (scope == null) {
            bundle = new Bundle();
        } else if (!AccountUtils.isAccountSupportedExtrasData()) { // 旧通道
            bundle = AccountInfoManager.getAccountInfoBundle(scope);
            boolean hasRealScope = false;
            if (bundle.keySet() == null || bundle.keySet().size() != scope.length) { //已经过滤了的scope 数量不同说明有需要通过刷新
                hasRealScope = true;
            }

            BaseUserInfoPresenter userInfoPresenter = null;
            if (CountryCodeManager.getInstance().overseas) {
                userInfoPresenter = new GetUserInfoPresenterV1();
            } else {
                userInfoPresenter = new GetUserInfoPresenterV2();
            }
            userInfoPresenter.requestUserInfo(appkey, token, type, validityType, 1,
                    scope, hasRealScope, listener);
        } else { // 新通道的
            AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
            bundle = new Bundle();
            // An empty scope array skips the lookup and leaves an empty bundle; 0 keys against
            // length 0 keeps hasRealScope false, yet the command below still starts.
            if (scope.length != 0) {
                AccountInfoInterface accountInfoImpl = accountInfoManager.accountInfoImpl;
                // When accountInfoImpl is SystemAccountInfoImpl the values come straight from the
                // provider bundle through AccountInfo, copying only keys it holds; any other
                // implementation is asked key by key and empty values are left out.
                if (accountInfoImpl instanceof SystemAccountInfoImpl) {
                    // 直接从账号信息的provider中读取
                    bundle = new Bundle();
                    BaseBundle providerBundle =
                            new AccountInfo(AccountBaseLib.getContext()).getBundle();
                    for (String key : scope) {
                        if (providerBundle.containsKey(key)) {
                            bundle.putString(key, providerBundle.getString(key));
                        }
                    }
                } else {
                    for (String key : scope) {
                        String accountInfo = accountInfoManager.getAccountInfo(key);
                        if (!TextUtils.isEmpty(accountInfo)) {
                            bundle.putString(key, accountInfo);
                        }
                    }
                }
            }
            // Worked case: scope {"openid","nickname","phone"} with only openid and phone found
            // gives 2 keys against length 3, so hasRealScope is true. Duplicate keys also make it
            // true, since {"openid","openid"} yields at most 1 key against length 2.
            boolean hasRealScope = false;
            if (bundle.keySet() == null || bundle.keySet().size() != scope.length) { //已经过滤了的scope 数量不同说明有需要通过刷新
                hasRealScope = true;
            }
            ThreadPoolExecutor executor = CommandExecutor.executor;
            // GetUserInfoCommand receives 1 in the slot where getUserInfo passes 0, together with
            // the scope and the hasRealScope computed above.
            new GetUserInfoCommand(appkey, token, type, validityType, 1, scope, hasRealScope, listener).start();
        }
        return bundle;
    }

    public Bundle getCachedUserInfo(
            String appkey,
            String token,
            int type,
            int validityType,
            String[] scope
    ) {
        // Forwards a null listener, so the refresh still starts but no listener is handed its
        // result.
        return getCachedUserInfo(appkey, token, type, validityType, scope, null);
    }

    public UnRegisterble getUserInfo(String appkey, String token, int type, int validityType,
            OnUserInfoReceiveListener listener) {
        AccountLogger.debug("GetUserInfoProxy", " ------ getUserInfo ------");
        // Returns whichever of GetUserInfoCommand or an HTTP presenter it started. Overseas uses
        // the command only when meta-data com.evmerel.account.support.userInfo equals 1; otherwise
        // the command is used when AccountUtils.isAccountSupportedExtrasData() holds. Every path
        // requests with a null scope and hasRealScope true.
        if (CountryCodeManager.getInstance().overseas) {
            AccountLogger.warn("GetUserInfoProxy", " is overseas");
            if (AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(),
                    "com.evmerel.account.support.userInfo") == 1) {
                ThreadPoolExecutor executor = CommandExecutor.executor;
                GetUserInfoCommand command = new GetUserInfoCommand(appkey, token, type, validityType,
                        0, null, true, listener);
                command.start();
                return command;
            } else {
                BaseUserInfoPresenter userInfoPresenter = null;
                if (CountryCodeManager.getInstance().overseas) {
                    userInfoPresenter = new GetUserInfoPresenterV1();
                } else {
                    userInfoPresenter = new GetUserInfoPresenterV2();
                }
                userInfoPresenter.requestUserInfo(appkey, token, type, validityType, 0,
                        null, true, listener);
                return userInfoPresenter;
            }
        } else {
            if (AccountUtils.isAccountSupportedExtrasData()) {
                ThreadPoolExecutor executor = CommandExecutor.executor;
                GetUserInfoCommand command = new GetUserInfoCommand(appkey, token, type, validityType,
                        0, null, true, listener);
                command.start();
                return command;
            } else {
                BaseUserInfoPresenter userInfoPresenter = null;
                if (CountryCodeManager.getInstance().overseas) {
                    userInfoPresenter = new GetUserInfoPresenterV1();
                } else {
                    userInfoPresenter = new GetUserInfoPresenterV2();
                }
                userInfoPresenter.requestUserInfo(appkey, token, type, validityType, 0,
                        null, true, listener);
                return userInfoPresenter;
            }
        }

    }

    public UnRegisterble getUserInfo(String appkey, String token, OnUserInfoReceiveListener listener) {
        // Defaults to type 2 and validityType 0.
        return getUserInfo(appkey, token, 2, 0, listener);
    }

    public UnRegisterble updateUserInfo(String clientId, HashMap<String, String> map,
            OnUserInfoUpdateListener listener) {
        boolean overseas = CountryCodeManager.getInstance().overseas;
        UnRegisterble registerble = null;
        // Overseas accounts get null at once: nothing is sent and the listener is not called.
        if (!overseas) {
            // Account apps with extras-data support run UpdateUserInfoCommand; older ones take the
            // presenter path below, which does its own input checks.
            if (AccountUtils.isAccountSupportedExtrasData()) {
                ThreadPoolExecutor executor = CommandExecutor.executor;
                UpdateUserInfoCommand command = new UpdateUserInfoCommand(clientId, map, listener);
                registerble = command;
                command.start();
            } else {
                UpdateUserInfoPresenter presenter = new UpdateUserInfoPresenter();
                AccountLogger.info("UpdateUserInfoPresenter", "updateUserInfo");
                presenter.listener = listener;
                // An empty clientId is only logged: the listener gets no callback, but the
                // presenter is still returned.
                if (TextUtils.isEmpty(clientId)) {
                    AccountLogger.warn("UpdateUserInfoPresenter", "Error clientId is null, please fill in");
                } else if (!getInstance().isLogin()) {
                    // Not logged in: the listener gets code -4 with an "account is not login"
                    // exception and nothing is posted.
                    OnUserInfoUpdateListener updateListener = presenter.listener;
                    if (updateListener != null) {
                        updateListener.userInfoUpdate(
                                new AccountSDKRspCode(-4, new Exception("account is not login")), null);
                    }
                    AccountLogger.warn("UpdateUserInfoPresenter", "Error account is not login");
                } else {
                    // A null map is replaced with a new one; otherwise the caller's own map
                    // receives the clientId entry, overwriting any clientId key already in it.
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    map.put("clientId", clientId);
                    HttpRequestHelper.post(UrlConstants.UPDATE_USER_INFO_URL, map, presenter);
                }
                registerble = presenter;
            }
        }
        return registerble;
    }

    public UnRegisterble uploadUserAvatar(String clientId, File file, OnUserAvatarUploadListener listener) {
        UploadUserAvatarPresenter presenter = new UploadUserAvatarPresenter();
        presenter.listener = listener;
        // Checks run in order: empty clientId, not logged in (-4 to the listener), null file,
        // oversized file (-2 to the listener). Only the login and size failures call the listener;
        // the other two just log. The presenter is returned in every case.
        if (TextUtils.isEmpty(clientId)) {
            AccountLogger.warn("UploadUserAvatarPresenter", "Error clientId is null, please fill in");
        } else if (!getInstance().isLogin()) {
            OnUserAvatarUploadListener uploadListener = presenter.listener;
            if (uploadListener != null) {
                uploadListener.userAvatarUpload(new AccountSDKRspCode(-4, new Exception("account is not login")),
                        null);
            }
            AccountLogger.warn("UploadUserAvatarPresenter", "Error account is not login");
        } else if (file == null) {
            AccountLogger.warn("UploadUserAvatarPresenter", "Error file is null, please fill in");
        } else if (file.length() > 1048576L) {
            // 头像文件不能超过1MB
            OnUserAvatarUploadListener uploadListener = presenter.listener;
            // The limit is strictly greater-than: a file of exactly 1048576 bytes passes, while
            // 1048577 bytes is rejected with -2 and nothing is uploaded.
            if (uploadListener != null) {
                uploadListener.userAvatarUpload(new AccountSDKRspCode(-2, new Exception("file is too big")), null);
            }
            AccountLogger.warn("UploadUserAvatarPresenter", "Error file size is too big");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("clientId", clientId);
            // clientId travels in the form map alongside the file, and the presenter receives the
            // upload result.
            HttpRequestHelper.upload(UrlConstants.UPLOAD_AVATAR_URL, file, map, presenter);
        }
        return presenter;
    }

    public void doWechatBind(Activity activity, String appId, int requestCode, OnUserInfoReceiveListener listener) {
        // Unsupported account apps get CallbackHelper.fail with -10 before any command is built;
        // otherwise WechatBindCommand binds with requestCode and listener, and no handle is
        // returned to cancel it.
        if (!AccountUtils.isSupportWechatInfoOauth()) {
            CallbackHelper.fail(
                    -10,
                    "Acme account is not support!!",
                    listener, null
            );
            return;
        }
        WechatBindCommand mWechatBindCommand = new WechatBindCommand(activity, appId);
        mWechatBindCommand.bind(requestCode, listener);
    }

    public UnRegisterble faceVerify(Activity activity, String clientId, String fromContext,
            OnFaceVerifyResultListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        FaceVerifyPreCheckTask command;
        // The unsupported path calls listener without a null check, so listener must be non-null
        // here; it receives -10 and null is returned. Otherwise the started FaceVerifyPreCheckTask
        // is the handle.
        if (!AccountUtils.isSupportFaceVerify()) {
            command = null;
            listener.faceVerifyResult(-10, "Acme账号版本过低，不支持人脸识别", null);
        } else {
            command = new FaceVerifyPreCheckTask(activity, clientId, fromContext, listener);
            command.start();
        }
        return command;
    }

    public UnRegisterble isSupportDynAvatar(OnCommandListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "isSupportDynAvatar");
        // Unsupported account apps get -10 when a listener is given, and null is returned either
        // way; getAvatarNickNameUsage, queryAccountScheduleInfo and the three ear-device methods
        // use the same gate shape.
        if (!AccountUtils.isSupportDynAvatarFeature()) {
            if (listener != null) {
                listener.onCallBack(
                        new AccountSDKRspCode(
                                -10,
                                "Acme账号版本过低"
                        ), null);
            }
            return null;
        }
        GetDynAvatarSupportCommand getDynAvatarSupportCommand = new GetDynAvatarSupportCommand(listener);
        getDynAvatarSupportCommand.start();
        return getDynAvatarSupportCommand;
    }

    public UnRegisterble getAvatarNickNameUsage(String appkeyInUnitedLoginCenter, OnCommandListener callback) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "getAvatarNickNameUsage");
        if (!AccountUtils.isSupportAvatarNickNameUsage()) {
            if (callback != null) {
                callback.onCallBack(
                        new AccountSDKRspCode(
                                -10,
                                "Acme账号版本过低"
                        ), null);
            }
            return null;
        }
        AvatarNickNameCommand command = new AvatarNickNameCommand(appkeyInUnitedLoginCenter, callback);
        command.start();
        return command;
    }

    public void getChildAccountInfo(OnGetChildAccountInfoListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "getChildAccountInfo");
        ChildAccountInfoCommand command = new ChildAccountInfoCommand(listener);
        command.start();
    }

    public UnRegisterble updateChildBirthByParent(Activity activity, String childId, String birthday,
            OnCommandListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "updateChildBirthByParent");
        boolean supportMinorFeature = AccountUtils.isSupportMinorFeature();
        Command command = null;
        // Order matters: the version check comes first, then a non-null activity and non-empty
        // childId, whose failure gives -3. birthday is passed on unchecked, and null is returned
        // whenever no command starts.
        if (!supportMinorFeature) {
            if (listener != null) {
                listener.onCallBack(new AccountSDKRspCode(-10, "Acme账号版本过低"), null);
            }
        } else if (activity != null && !TextUtils.isEmpty(childId)) {
            command = new UpdateChildBirthByParentCommand(activity, childId, birthday, listener);
            command.start();
        } else if (listener != null) {
            listener.onCallBack(new AccountSDKRspCode(-3, "入参不能为空"), null);
        }
        return command;
    }

    public UnRegisterble bindEarDevice(String clientId, String deviceId, String deviceName, String deviceModel,
            String extraInfo, OnCommandListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "bindEarDevice");
        BindEarDeviceCommand command;
        // The same isSupportEarFunctionFeature gate guards queryBindEarDeviceState and
        // unBindEarDevice too.
        if (!AccountUtils.isSupportEarFunctionFeature()) {
            command = null;
            if (listener != null) {
                listener.onCallBack(new AccountSDKRspCode(-10, "Acme账号版本过低"), null);
            }
        } else {
            command = new BindEarDeviceCommand(clientId, deviceId, deviceName, deviceModel, extraInfo, listener);
            command.start();
        }
        return command;
    }

    public UnRegisterble queryBindEarDeviceState(String clientId, String deviceId, String extraInfo,
            OnCommandListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "bindEarDevice");
        QueryBindEarDeviceStateCommand command;
        if (!AccountUtils.isSupportEarFunctionFeature()) {
            command = null;
            if (listener != null) {
                listener.onCallBack(new AccountSDKRspCode(-10, "Acme账号版本过低"), null);
            }
        } else {
            command = new QueryBindEarDeviceStateCommand(clientId, deviceId, extraInfo, listener);
            command.start();
        }
        return command;
    }

    public UnRegisterble unBindEarDevice(String clientId, String deviceId, String extraInfo,
            OnCommandListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "bindEarDevice");
        UnBindEarCommand command;
        if (!AccountUtils.isSupportEarFunctionFeature()) {
            command = null;
            if (listener != null) {
                listener.onCallBack(new AccountSDKRspCode(-10, "Acme账号版本过低"), null);
            }
        } else {
            command = new UnBindEarCommand(clientId, deviceId, extraInfo, listener);
            command.start();
        }
        return command;
    }

    public void unregisterIdentifierCallback() {
        // The manager holds a single callback slot, so this drops whichever callback was
        // registered last.
        AccountIdentifierManager.getInstance().identifierCallback = null;
        AccountLogger.info("AccountIdentifierHelper", "unregister account identifier callback.");
        AccountLogger.info(TAG, "unregister account identifier callback.");
    }

    public void registerIdentifierCallback(IAccountIdentifierCallback identifierCallback) {
        // Registering replaces any earlier callback; a null argument leaves the current one in
        // place and logs an error.
        if (identifierCallback != null) {
            AccountLogger.info(TAG, "register account identifier callback.");
            AccountIdentifierManager identifierManager = AccountIdentifierManager.getInstance();
            AccountLogger.info("AccountIdentifierHelper", "register account identifier callback.");
            identifierManager.identifierCallback = identifierCallback;
        } else {
            AccountLogger.error(TAG, "register account identifier callback failed! check null.");
        }
    }

    /**
     * token更新后的监听
     */
    public void registerVivoTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        ValidateTokenUpdateManager.getInstance().registerTokenUpdateListener(listener);
    }

    public void unRegisterVivoTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        ValidateTokenUpdateManager.getInstance().unRegisterTokenUpdateListener(listener);
    }

    public void registeonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener) {
        AidlManagerFactory.getAccountInfoManager().registerListener(listener);
    }

    @Deprecated
    public void unRegistonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener) {
        AidlManagerFactory.getAccountInfoManager().unregisterListener(listener);
    }

    public void accountTrustVerify(
            final Activity activity, String clientId, String fromContext, String verifyTips, String cacel,
            String cContent, boolean isShowSuccessMsg
    ) {
        TrustVerifyAidlManager trustVerifyManager = AidlManagerFactory.getAccountSyncManager();
        AccountLogger.info("TrustVerifyAidlManager", "@@@@@ verifyType:12activity: " + activity + " @@@@@");
        // Calls inside the fast-click window are dropped with no listener callback. The feature
        // needs AIDL support and the meta-data flag "com.evmerel.account.isSupportTrustVerify" equal
        // to 1. Otherwise listeners get -4.
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("TrustVerifyAidlManager", "call accountTrustVerify to fast!!!!!");
        } else {
            boolean accountAppSupportAIDL = AccountUtils.isAccountAppSupportAIDL();
            AccountLogger.info("TrustVerifyAidlManager", "supportaidl " + accountAppSupportAIDL);
            if (accountAppSupportAIDL && AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(),
                    "com.evmerel.account.isSupportTrustVerify") == 1) {
                if (!AccountInfoManager.getInstance().accountInfoImpl.isLogin()) {
                    VLog.d("TrustVerifyAidlManager", "account do not login!!!!!");
                    trustVerifyManager.dispatchCallback(-4, "account not login!", fromContext, null);
                } else if (activity == null) {
                    // Unlike the not-logged-in case, a null activity sends no callback, so
                    // registered listeners hear nothing about this call.
                    AccountLogger.warn("TrustVerifyAidlManager", "@@@@@ verify info error, activity is null @@@@@");
                } else {
                    Intent intent = new Intent();
                    if (AccountUtils.shouldCancelSpilt(activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("fromcontext", fromContext);
                    intent.putExtra("verifyType", 12);
                    intent.putExtra("verifytips", verifyTips);
                    // The argument named cacel goes out as verifyContent and cContent as
                    // verifyHint.
                    intent.putExtra("verifyContent", cacel);
                    intent.putExtra("verifyHint", cContent);
                    intent.putExtra("isShowSuccessMsg", isShowSuccessMsg);
                    intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
                    // A failed launch is logged and returns before connecting, with no listener
                    // told; only after a successful launch is the AIDL connection opened.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        AccountLogger.info("TrustVerifyAidlManager", "", e);
                        return;
                    }
                    AidlServiceConnector.getInstance().connect();
                }
            } else {
                VLog.d("TrustVerifyAidlManager", "current account version do not support!!!!!");
                trustVerifyManager.dispatchCallback(-4, "帐户版本不支持", fromContext, null);
            }
        }
    }

    public void registerOnTrustVerifyListener(OnTrustVerifyListener listener) {
        TrustVerifyAidlManager trustVerifyManager = AidlManagerFactory.getAccountSyncManager();
        // The contains check keeps each listener registered at most once, and null is ignored; the
        // log shows the count after the change.
        if (listener != null && !trustVerifyManager.listeners.contains(listener)) {
            trustVerifyManager.listeners.add(listener);
        }
        AccountLogger.info("TrustVerifyAidlManager",
                "@@@@@ registerOnTrustVerifyListener: " + trustVerifyManager.listeners.size() + " @@@@@");
    }

    @Deprecated
    public void unRegisterOnCustomVerifyListener(OnTrustVerifyListener listener) {
        // Forwards to unRegisterOnTrustVerifyListener, so this removes a trust-verify listener
        // despite its name.
        unRegisterOnTrustVerifyListener(listener);
    }

    public void unRegisterOnTrustVerifyListener(OnTrustVerifyListener listener) {
        TrustVerifyAidlManager trustVerifyManager = AidlManagerFactory.getAccountSyncManager();
        if (listener != null) {
            trustVerifyManager.listeners.remove(listener);
        }
        AccountLogger.info("TrustVerifyAidlManager",
                "@@@@@ unRegisterOnTrustVerifyListener.size(): " + trustVerifyManager.listeners.size() + " @@@@@");
        // disconnect runs on every call, even for a null listener or while other trust-verify
        // listeners remain registered.
        AidlServiceConnector.getInstance().disconnect();
    }

    public void accountCustomVerify(
            final Activity activity,
            String clientId,
            String fromContext,
            boolean isTrustUseDeviceVerify,
            String verifyTips,
            String cacel,
            String cContent,
            boolean isShowSuccessMsg
    ) {
        CustomVerifyAidlManager customVerifyManager = AidlManagerFactory.getCustomVerifyManager();
        AccountLogger.info("CustomVerifyAidlManager", "@@@@@ verifyType:11activity: " + activity + " @@@@@");
        // Same gating as accountTrustVerify, but with the flag
        // "com.evmerel.account.isSupportCustomVerify" and verifyType 11.
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("CustomVerifyAidlManager", "call accountCustomVerify to fast!!!!!");
        } else {
            boolean accountAppSupportAIDL = AccountUtils.isAccountAppSupportAIDL();
            AccountLogger.info("CustomVerifyAidlManager", "supportaidl " + accountAppSupportAIDL);
            if (accountAppSupportAIDL && AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(),
                    "com.evmerel.account.isSupportCustomVerify") == 1) {
                if (!AccountInfoManager.getInstance().accountInfoImpl.isLogin()) {
                    VLog.d("CustomVerifyAidlManager", "account do not login!!!!!");
                    customVerifyManager.dispatchResult(-4, "account not login!", fromContext);
                } else if (activity == null) {
                    AccountLogger.warn("CustomVerifyAidlManager", "@@@@@ verify info error, activity is null @@@@@");
                } else {
                    Intent intent = new Intent();
                    if (AccountUtils.shouldCancelSpilt(activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("fromcontext", fromContext);
                    // The boolean is sent as the string "1" or "0", not as a boolean extra.
                    intent.putExtra("useTrustDeviceVerify", isTrustUseDeviceVerify ? "1" : "0");
                    intent.putExtra("verifyType", 11);
                    intent.putExtra("verifytips", verifyTips);
                    intent.putExtra("verifyContent", cacel);
                    intent.putExtra("verifyHint", cContent);
                    intent.putExtra("isShowSuccessMsg", isShowSuccessMsg);
                    intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        AccountLogger.info("CustomVerifyAidlManager", "", e);
                        return;
                    }
                    AidlServiceConnector.getInstance().connect();
                }
            } else {
                VLog.d("CustomVerifyAidlManager", "current account version do not support!!!!!");
                customVerifyManager.dispatchResult(-4, "帐户版本不支持", fromContext);
            }
        }
    }

    public void registOnCustomVerifyListener(OnCustomVerifyListener listener) {
        CustomVerifyAidlManager customVerifyManager = AidlManagerFactory.getCustomVerifyManager();
        // Same duplicate and null handling as registerOnTrustVerifyListener, on the custom-verify
        // manager's list.
        if (listener != null && !customVerifyManager.listeners.contains(listener)) {
            customVerifyManager.listeners.add(listener);
        }
        AccountLogger.info("CustomVerifyAidlManager",
                "@@@@@ registOnCustomVerifyListener: " + customVerifyManager.listeners.size() + " @@@@@");
    }

    public void unRegistOnCustomVerifyListener(OnCustomVerifyListener listener) {
        CustomVerifyAidlManager customVerifyManager = AidlManagerFactory.getCustomVerifyManager();
        if (listener != null) {
            customVerifyManager.listeners.remove(listener);
        }
        AccountLogger.info("CustomVerifyAidlManager",
                "@@@@@ unRegistOnCustomVerifyListener.size(): " + customVerifyManager.listeners.size() + " @@@@@");
        // Same unconditional disconnect as unRegisterOnTrustVerifyListener.
        AidlServiceConnector.getInstance().disconnect();
    }

    public void setBrand(String brand) {
        CountryCodeManager countryCodeManager = CountryCodeManager.getInstance();
        // The local brand field is written only when AccountUtils.isVivoPhone() is false, while
        // the passport proxy gets the brand whenever its interface exists, so both, one or neither
        // may be updated; setCountryCode follows the same rule.
        if (!AccountUtils.isVivoPhone()) {
            countryCodeManager.brand = brand;
        }
        if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            PassportInterfaceProxy.getInstance().setBrandConfig(brand);
        }
    }

    public void setCountryCode(String countryCode) {
        CountryCodeManager countryCodeManager = CountryCodeManager.getInstance();
        if (!AccountUtils.isVivoPhone()) {
            countryCodeManager.countryCode = countryCode;
        }
        if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            PassportInterfaceProxy.getInstance().setCountryConfig(countryCode);
        }
    }

    public UnRegisterble getOpenTokenOversea(boolean isShowLoading, String appKey, Activity activity,
            OnAccountInfoRemouteResultListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "getOpenToken");
        // Each call builds and starts a new request and returns it as the handle; neither
        // open-token method has a capability or fast-click check.
        OpenTokenOverseaRequest request = new OpenTokenOverseaRequest(isShowLoading, appKey, activity, listener);
        request.start();
        return request;
    }

    public UnRegisterble getOpenToken(boolean isShowLoading, Activity activity,
            OnAccountInfoRemouteResultListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "getOpenToken");
        OpenTokenRequest request = new OpenTokenRequest(isShowLoading, activity, listener);
        request.start();
        return request;
    }

    public void registeOnAccountsChangeListeners(OnAccountsChangeListener onAccountsChangeListener) {
        // Account-change listeners are kept by the account manager from AidlManagerFactory, not by
        // this class.
        AidlManagerFactory.getAccountManager().registerOnAccountsChangeListeners(onAccountsChangeListener);
    }

    public void unRegistOnAccountsChangeListeners(OnAccountsChangeListener onAccountsChangeListener) {
        AidlManagerFactory.getAccountManager().unRegisterOnAccountsChangeListeners(onAccountsChangeListener);
    }

    /**
     * 手机是否开启定时设置功能
     **/
    public UnRegisterble queryAccountScheduleInfo(OnCommandListener listener) {
        ThreadPoolExecutor executor = CommandExecutor.executor;
        AccountLogger.info("CommandExecutor", "queryScheduleInfo start...");
        // A repeat inside the fast-click window returns null with no callback, before the
        // capability check; an unsupported account app then gets -10. Only a started
        // QueryScheduleCommand is returned.
        if (!AccountUtils.isNotFastClick()) {
            AccountLogger.debug("CommandExecutor", "queryScheduleInfo to fast!!! ");
            return null;
        }
        if (!AccountUtils.isSupportSettingSchedule()) {
            if (listener != null) {
                listener.onCallBack(
                        new AccountSDKRspCode(
                                -10,
                                "Acme账号版本过低"
                        ), null);
            }
            return null;
        }
        QueryScheduleCommand command = new QueryScheduleCommand(listener);
        command.start();
        return command;
    }


}
