package com.evmerel.account.base;

import android.app.Activity;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * A manager helps to retrieve the user's account information.
 */
public class GetAccountInfoManager implements AccountCallback {
    private static final String TAG = "GetAccountInfoAidlManager";

    /**
     * The single instance of the GetAccountInfoManager class.
     */
    public static volatile GetAccountInfoManager instance;

    /**
     * A flag indicating whether password verification should be performed when invalid.
     */
    public boolean verifyPasswordOnInvalid;

    /**
     * A flag indicating whether the request is for an external application.
     */
    public boolean externalApp = true;

    /**
     * A list of listeners for account info remote results.
     */
    public final CopyOnWriteArrayList<OnAccountInfoRemouteResultListener> listeners =
            new CopyOnWriteArrayList<>();

    /**
     * A weak reference to the activity that initiated the request.
     */
    public WeakReference<Activity> activityRef;

    public String cachedMessage;

    public String key;

    /**
     * Get the single instance of GetAccountInfoManager.
     * @return the single instance of GetAccountInfoManager
     */
    public static GetAccountInfoManager getInstance() {
        if (instance == null) {
            synchronized (GetAccountInfoManager.class) {
                if (instance == null) {
                    instance = new GetAccountInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Specifically for external applications. Performs some checks and then connects to the
     * account service.
     * @param verifyPassword whether password verification is needed afterward
     * @param activity the activity
     */
    public final void requestForExternalApp(boolean verifyPassword, Activity activity) {
        AccountLogger.d(TAG, "##### getAccountInfoForExternalApp #####");
        // When the account is not logged in, this returns without notifying any listener.
        if (!AccountInfoManager.getInstance().accountInfoImpl.isLogin()) {
            AccountLogger.w(TAG, "#####getAccountInfoForExternalApp, account not login return #####");
            return;
        }
        AccountLogger.i(TAG, "##### getAccountInfoForExternalApp, account is login #####");
        // The flag and activity are stored before the support check, so they persist even if this
        // call fails. A null activity keeps the previous reference.
        verifyPasswordOnInvalid = verifyPassword;
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
        if (!AccountUtils.isAccountAppSupportAIDL()) {
            // If the account app lacks AIDL support, listeners get -4 and no connection is made.
            notifyFailure(-4, "帐户版本不支持");
            return;
        }
        // This must be set before connecting, because onAccountInfoResult reads it to choose the
        // request parameters.
        externalApp = true;
        AccountAidlClient.getInstance().connect();
    }

    /**
     * Requests account information from a remote source.
     * @param verifyPassword whether password verification is needed afterward
     * @param activity the activity
     */
    public final void requestRemote(boolean verifyPassword, Activity activity) {
        AccountLogger.d(TAG, "##### getAccountInfoRemote #####");
        // Same as the external path but without the login and AIDL-support checks. A null activity
        // keeps the previous reference.
        verifyPasswordOnInvalid = verifyPassword;
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
        externalApp = false;
        AccountAidlClient.getInstance().connect();
    }

    /**
     * Registers the specified AccountInfoRemouteResultListener object to receive
     * notifications about account info remote results.
     * @param listener the listener to register
     */
    public final void registerListener(OnAccountInfoRemouteResultListener listener) {
        AccountLogger.d(TAG, "##### registeonAccountInfoRemouteResultListeners #####");
        // Null and duplicate registrations are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Unregisters the specified AccountInfoRemouteResultListener object from receiving
     * notifications about account info remote results.
     * @param listener the listener to unregister
     */
    public final void unregisterListener(OnAccountInfoRemouteResultListener listener) {
        AccountLogger.d(TAG, "##### unRegistonAccountInfoRemouteResultListeners #####");
        if (listener != null) {
            listeners.remove(listener);
        }
        // Disconnects the shared AIDL client on every call, even if other listeners remain
        // registered.
        AccountAidlClient.getInstance().disconnect();
    }

    @Override
    public final void reset() {
        AccountLogger.i(TAG, "##### onServiceDisConnected #####");
        // Service loss reaches listeners as stat -2.
        notifyFailure(-2, "service_disconnected");
    }

    @Override
    public void onAccountInfoResult(String accountInfo, String accountId, String tokenJson,
                                    boolean hasNewToken) {
        AccountLogger.i(TAG, "##### onAccountInfoResult #####");
        // With no listeners the result is dropped and no validation request is sent.
        if (listeners.size() == 0) {
            return;
        }
        String username = accountInfo;
        String openid = accountId;
        String vivotoken = tokenJson;
        // A new token is validated at loginValidateUrl using vivotoken and openid. Otherwise the
        // token goes to validateSdkTokenUrl as access_token. Both add externalapp=1 only for
        // external requests.
        if (hasNewToken) {
            AccountLogger.i(TAG, "##### AccountInfoRemoteNewTokenRequest run #####");
            HashMap<String, String> params = new HashMap<>();
            params.put("vivotoken", vivotoken);
            params.put("openid", openid);
            if (externalApp) {
                params.put("externalapp", "1");
            }
            HttpRequestManager.getInstance().post(AccountSystemProperties.loginValidateUrl, params,
                    new NewTokenCallback(this, openid, username, vivotoken));
        } else {
            AccountLogger.i(TAG, "##### AccountInfoRemoteOldTokenRequest run #####");
            HashMap<String, String> oldParams = new HashMap<>();
            oldParams.put("access_token", vivotoken);
            if (externalApp) {
                oldParams.put("externalapp", "1");
            }
            HttpRequestManager.getInstance().post(AccountSystemProperties.validateSdkTokenUrl, oldParams,
                    new OldTokenCallback(this, openid, username, vivotoken));
        }
    }

    @Override
    public final void onAccountTrustVerifyResult(int i, String s, String s1, String s2) {}

    @Override
    public final void onAccountVerifyResult(int i, String s, String s1) {}

    @Override
    public final void onAccountsChange(int i, String s, String s1) {}

    @Override
    public final int getResultCode() {
        return listeners.size();
    }

    /**
     * Handles a remote response for account info.
     * @param result the result string
     * @param openid the OpenID
     * @param username the username
     * @param vivotoken the VivoToken
     */
    public final void handleRemoteResponse(String result, String openid, String username, String vivotoken) {
        AccountLogger.i(TAG, "##### AccountInfoRemoteRequest respond #####");
        AccountLogger.i(TAG, "##### AccountInfoRemoteRequest respond success #####");
        try {
            // Stat 200 means success. 441 and 20002 mean an invalid token and pass the raw body
            // on. Any other stat, including a missing one read as 0, is a failure carrying the
            // server msg.
            JSONObject retObj = new JSONObject(result);
            int stat = retObj.optInt("stat");
            if (stat != 200) {
                if (stat == 441 || stat == 20002) {
                    handleVivoTokenInvalid(result);
                } else {
                    notifyFailure(stat, retObj.optString("msg"));
                }
            } else {
                notifySuccess(retObj, openid, username, vivotoken);
            }
        } catch (Exception e) {
            AccountLogger.i(TAG, "", e);
            notifyFailure(13, "网络连接错误");
        }
    }

    /**
     * Notifies clients that the request returns failed.
     * @param stat the status code
     * @param msg the error message
     */
    public final void notifyFailure(int stat, String msg) {
        AccountLogger.i(TAG, "##### getAccountInfoRemoteFailed  state:"
                + " " + stat + ",failed: " + msg + " #####");
        try {
            // Listeners receive {"stat":..,"msg":..} on the main thread. A JSON error here is only
            // logged, and nothing is delivered.
            JSONObject jobj = new JSONObject();
            jobj.put("stat", stat);
            jobj.put("msg", msg);
            MainThreadHandler.getInstance().post(new AccountInfoRemoteNotifier(this, jobj.toString()));
        } catch (Exception e) {
            AccountLogger.i(TAG, "", e);
        }
    }

    /**
     * Notifies listeners about a successful retrieval of account info.
     * @param retObj the JSON object containing the account info
     * @param openid the OpenID
     * @param username the username
     * @param vivotoken the VivoToken
     */
    public void notifySuccess(JSONObject retObj, String openid, String username, String vivotoken) {
        AccountLogger.i(TAG, "##### callBackSuccess #####");
        HashMap<String, String> loginParams = new HashMap<>();
        String email = retObj.optString("email");
        String phone = retObj.optString("phonenum");
        // An openid in the response overrides the one from the account service.
        if (retObj.has("openid")) {
            openid = retObj.optString("openid");
        }
        String sk = retObj.optString("sk");
        String openToken = retObj.optString("opentoken");
        loginParams.put("username", username);
        loginParams.put("openid", openid);
        // External apps receive only username, openid and opentoken. In-app callers get vivotoken,
        // phone number, email and sk instead of opentoken.
        if (externalApp) {
            loginParams.put("opentoken", openToken);
        } else {
            loginParams.put("vivotoken", vivotoken);
            loginParams.put("phonenum", phone);
            loginParams.put("email", email);
            loginParams.put("sk", sk);
        }
        Object jobj = AccountUtils.jsonEnclose(loginParams);
        // A null encoding posts nothing, so listeners get no callback.
        if (jobj != null) {
            MainThreadHandler.getInstance().post(new AccountInfoRemoteNotifier(this, jobj.toString()));
        }
    }

    /**
     * Handles the case when the VivoToken is invalid.
     * @param result the result string
     */
    public final void handleVivoTokenInvalid(String result) {
        AccountLogger.i(TAG, "##### callbackForVivoTokenInvalid #####");
        // The password prompt appears only when requested and the stored activity is still alive
        // and not finishing.
        if (verifyPasswordOnInvalid && activityRef != null && activityRef.get() != null
                && !activityRef.get().isFinishing()) {
            BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(1,
                    AccountBaseLib.getContext().getPackageName(), activityRef.get(), null);
        }
        // Listeners get the raw server response whether or not the prompt was shown.
        MainThreadHandler.getInstance().post(new AccountInfoRemoteNotifier(this, result));
    }

    /**
     * Creating the instance registers it with the shared AIDL client, so it starts receiving
     * service callbacks.
     */
    public GetAccountInfoManager() {
        AccountAidlClient.getInstance().registerCallback(this);
    }
}
