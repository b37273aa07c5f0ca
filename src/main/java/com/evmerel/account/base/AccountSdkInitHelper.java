/*
 * Runs the one-time setup of the account SDK. It fills the shared AppPackageInfo and optionally
 * starts the HTTP DNS SDK. It registers a listener that clears cached account info on logout. On
 * file-based-encryption devices that lack a local account, it starts loading account info. It
 * re-selects the login and account-info implementations if they fell back to defaults. isInited is
 * set only after every step, so a call that throws part way leaves it false and a later call
 * repeats the whole sequence.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.content.Context;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.utils.AccountUtils;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.HttpDnsSDKService;

public class AccountSdkInitHelper {

    /**
     * True only once init has run to its end.
     */
    private static boolean isInited = false;

    private static final String TAG = "AccountSdkInitHelper";

    public static void init(Context context) {
        AccountLogger.i(TAG, "------ sdk init begin ------");
        if (isInited) {
            AccountLogger.w(TAG, "sdk has inited!");
            return;
        }
        // Runs first because the later steps here take their context from
        // AccountBaseLib.getContext().
        AccountBaseLib.init(context);

        //初始化应用包信息
        AppPackageInfo packageInfo = AppPackageInfo.getInstance();
        Context appContext = AccountBaseLib.getContext();
        // Without a context, package info, the HTTP DNS setup and the passport version check are
        // skipped. Listener registration and the steps after it still run.
        if (appContext != null) {
            packageInfo.context = appContext;
            packageInfo.packageName = AccountUtils.getAppPackageName(appContext);
            packageInfo.versionCode = AccountUtils.getAppVersionCode(packageInfo.context);
            packageInfo.versionName = AccountUtils.getAppVersionName(packageInfo.context);
            packageInfo.isDebug = AccountUtils.isAppDebuggable(packageInfo.context);
            packageInfo.sdkVersionName = "2.2.1.3";
            packageInfo.sdkVersionCode = 2213;
            // Read by AccountLoginProxy.initLoginImpl to choose a login implementation. The proxy
            // may first be created by registerAccountExitListener below, so this is filled in
            // before that call.
            packageInfo.isSystemApp = AccountUtils.isSystemSign(appContext, packageInfo.packageName);
            packageInfo.passportSdkVersion = PassportInterfaceProxy.getInstance().getPassportVersion();
            AccountLogger.d("AppPackageInfo",
                    "AccountSDK init packageName:" + packageInfo.packageName + ", versionName:" + packageInfo.versionName
                    + ", versionCode:" + packageInfo.versionCode + ", sdkVersionName:" + packageInfo.sdkVersionName
                    + ", sdkVersionCode:" + packageInfo.sdkVersionCode + ", isSystemApp:" + packageInfo.isSystemApp
                    + ", PassportSdkVersion:" + packageInfo.passportSdkVersion + ", isDebug:" + packageInfo.isDebug);
            AccountLogger.d("AppPackageInfo",
                    "BBKAccount app versionName:" + AccountUtils.getAccountVersionName() + ", versionCode:"
                    + AccountUtils.getAccountVersion());
            boolean vhsSdkExist;
            // Probing by class name reports whether the HTTP DNS classes are present; the
            // disableVhs device property skips the probe entirely.
            if (!DeviceProperties.getInstance().disableVhs) {
                try {
                    Class.forName("com.vivo.httpdns.HttpDnsSDKService");
                    vhsSdkExist = true;
                } catch (Exception e) {
                    AccountLogger.w("AppPackageInfo", "vhs sdk do not exist");
                    vhsSdkExist = false;
                }
            } else {
                vhsSdkExist = false;
            }
            packageInfo.isVhsSdkExist = vhsSdkExist;
            AccountLogger.d("AppPackageInfo", "AccountSDK init VhsSdkExist:" + packageInfo.isVhsSdkExist);
            // Debug builds only: on non-isVivoPhone devices that implement the passport SDK, a
            // passport version below 1200 stops init. For example, 1100 throws while 1200 passes.
            if (packageInfo.isDebug && !AccountUtils.isVivoPhone() && AccountUtils.implPassportSdk()
                    && 1200 > packageInfo.passportSdkVersion) {
                throw new RuntimeException("Passport SDK version " + packageInfo.passportSdkVersion
                        + ", lower than min version 1200");
            }
            // HttpDnsSDKService is touched only when the probe above found its class.
            if (packageInfo.isVhsSdkExist) {
                HttpDnsSDKService.init(packageInfo.context,
                        new ConfigOptions.Builder().setSensitiveFlag(1).setPackageName("com.evmerel.account.base").build());
            }
        }

        //注册监听账户登出
        registerAccountExitListener();

        //检查fbe模式下账号本地信息
        Context fbeContext = AccountBaseLib.getContext();
        AccountLogger.i("FBEAccountInfoPresenter", "fbeLoadAccountInfo");
        boolean needLoadAccountInfo = false;
        // All three are needed: a context whose package is in FbeConstants.SUPPORTED_PACKAGES,
        // ro.crypto.type equal to "file", and LocalAccountChecker finding no local account.
        if (fbeContext == null ? false : FbeConstants.SUPPORTED_PACKAGES.contains(fbeContext.getPackageName())) {
            String cryptoType = DeviceProperties.get("ro.crypto.type", "unknown");
            boolean isFbe = "file".equals(cryptoType);
            AccountLogger.i("AccountFBEUtils", "isFBE=" + isFbe + ",prop=" + cryptoType);
            if (isFbe && !LocalAccountChecker.hasLocalAccount(fbeContext)) {
                needLoadAccountInfo = true;
            }
        }
        if (needLoadAccountInfo) {
            // Uses a provider task on the shared thread pool when the account app supports it.
            // Otherwise it uses an AIDL service connection whose result goes to an
            // AccountInfoPresenter.
            if (AccountUtils.isAccountSupportAIDLVerifyPassword()) {
                AccountLogger.i("FBEAccountInfoPresenter", "getAccountInfoByProviderForInit");
                ThreadPoolUtils.getExecutor().execute(new ProviderAccountInfoTask());
            } else {
                AccountLogger.i("FBEAccountInfoPresenter", "getAccountInfoByService");
                AccountLogger.i("FBEAccountInfoPresenter", "getAccountInfoByService");
                AccountDataPresenter openidAidl = AccountDataPresenter.getInstance();
                AccountInfoPresenter dataListener = new AccountInfoPresenter();
                AccountLogger.i("GetOpenidAidl", "getAccountData start:, inMainThread:true");
                // The listener is attached before connecting, so that data arriving from the
                // connection has a receiver.
                openidAidl.listener = dataListener;
                AidlServiceConnector.getInstance().connectForAccountData();
                AccountLogger.i("GetOpenidAidl", "getAccountData end");
            }
        }

        //登录实现不可用时重新初始化
        AccountLoginProxy loginProxy = AccountLoginProxy.getInstance();
        // Selection is re-run only for fallback implementations; a working implementation chosen
        // earlier is kept.
        if (loginProxy.loginImpl instanceof AccountLoginErrorImpl) {
            loginProxy.initLoginImpl();
        }
        //账号信息实现不可用时重新初始化
        AccountInfoManager infoManager = AccountInfoManager.getInstance();
        if (infoManager.accountInfoImpl instanceof DefaultAccountInfo) {
            infoManager.initAccountInfoImpl();
        }
        ServerConfigManager.getInstance().init(AccountBaseLib.getContext());

        isInited = true;
        AccountLogger.i(TAG, "------ sdk init end ------");
    }

    /**
     * Registered with notifyOnEmpty false. When a change arrives and accountInfoImpl reports not
     * logged in, AccountInfoCache is cleared, so a logout drops cached user info.
     */
    private static void registerAccountExitListener() {
        AccountLogger.i(TAG, "registerAccountExitListener");
        AccountLoginProxy.getInstance().loginImpl.registBBKAccountsUpdateListener(new OnBBKAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                if (!AccountInfoManager.getInstance().accountInfoImpl.isLogin()) {
                    AccountLogger.d("AccountManagerProxy", "clearCache");
                    AccountInfoCache.getInstance().clear();
                }
            }
        }, false);
    }
}
