/*
 * Wraps a system account service behind one shared instance from getInstance. The constructor
 * decides once whether accounts are supported and, if so, configures the account manager and
 * subscribes to its account-change and password-verify events. Each event first runs initUserInfo,
 * which refreshes or clears the locally stored credentials. Only then, and only under the FULL
 * user model strategy, does it fan out to the UserInfoListener or PasswordVerifyListener lists.
 * getToken and getOpenId read the stored credentials when shouldUseSystemAccount holds and ask the
 * account manager otherwise, so they only reflect the last completed initUserInfo in that mode.
 */
package account;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.OnAccountPhotoDataListener;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.AppStateUtils;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.CookieUtils;
import com.vivo.website.core.utils.JsonParser;
import com.vivo.website.core.utils.PackageUtils;
import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.core.utils.userlevel.UserModelImp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import preferences.PrefsHelper;
import com.vivo.website.core.utils.ThreadUtils;
import usermodel.UserModelManager;

public class UserInfoManager {
    /**
     * Fixed at construction: true on a non-official device, otherwise only when the account
     * package is installed as a system app. When true, the constructor has also assigned
     * accountManager, which the methods that call accountManager right after the supported check
     * depend on.
     */
    private final boolean supported;
    /**
     * Supplies the single instance returned by getInstance; the private constructor keeps other
     * code from creating more.
     */
    private static SingletonHolder<UserInfoManager> instanceHolder = new SingletonHolder<UserInfoManager>() {
        @Override
        protected UserInfoManager create() {
            return new UserInfoManager();
        }
    };

    /**
     * Stays null whenever supported is false, since it is assigned only inside the constructor's
     * supported branch.
     */
    private BBKAccountManager accountManager;
    /**
     * ArrayList keeps duplicates, so a listener added twice is notified twice and needs two
     * removals; password listeners follow the same rule.
     */
    private final ArrayList<UserInfoListener> accountListeners = new ArrayList<>();
    private final ArrayList<PasswordVerifyListener> passwordListeners = new ArrayList<>();

    private UserInfoManager() {
        boolean supportAccount;
        if (!DeviceTypeInfoManager.getInstance().isOfficialDevice()) {
            supportAccount = true;
        } else {
            supportAccount = PackageUtils.getInstance().isSystemApp("com.evmerel.account");
        }

        this.supported = supportAccount;
        WebSiteLog.info("UserInfoManager", "isAccountApkInstall mIsSupportAccount=" + this.supported);
        if (supportAccount) {
            BBKAccountManager.getInstance().init(BaseApplication.getInstance());
            this.accountManager = BBKAccountManager.getInstance(BaseApplication.getInstance());
            // Brand is set only for iQOO and JOVI builds; any other build leaves the account
            // manager's own default.
            if (BrandUtils.isIqooFamily()) {
                this.accountManager.setBrand("iQOO");
            } else if (BrandUtils.isJoviApp()) {
                this.accountManager.setBrand("JOVI");
            }

            this.accountManager.setCountryCode(LocaleManager.getInstance().getCountry());
            // Both subscriptions deliver raw JSON strings and route them through initUserInfo, so
            // stored credentials are updated before any listener hears of the event.
            this.accountManager.registeOnAccountsChangeListeners((data)->this.onAccountsChanged(data));
            this.accountManager.registeOnPasswordInfoVerifyListener((data)->this.onPasswordInfoVerify(data));
        }
    }

    private void onAccountsChanged(String data) {
        initUserInfo(()-> this.handleAccountsChanged(data));
    }

    private void handleAccountsChanged(String data) {
        try {
            // optInt yields 0 for a missing stat, so such payloads are ignored like stat 0 and -3;
            // for example stat -3 returns here while stat 1 goes on toward notification.
            int stat = (new JSONObject(data)).optInt("stat");
            if (stat == 0 || stat == -3) {
                return;
            }
            WebSiteLog.debug("UserInfoManager", "adviced system account update." + stat);
            if (UserModelManager.INSTANCE.getModelStrategy() != UserModelImp.ModelStrategy.FULL) {
                WebSiteLog.debug("UserInfoManager", "!ModelStrategy.FULL return");
                return;
            }
            // Cookies are cleared before listeners are called, so a listener that reads cookies
            // already sees the logged-out state.
            if (!this.isLogin()) {
                WebSiteLog.info("UserInfoManager", "onAccountsUpdated no login, clear data");
                CookieUtils.clearCookie(BaseApplication.getInstance());
            }

            this.notifyUserInfoChanged();
        } catch (JSONException e) {
            WebSiteLog.error("UserInfoManager", "onAccountsChanged error", e);
        }
    }

    private void onPasswordInfoVerify(String data) {
        WebSiteLog.debug("UserInfoManager", "adviced system account registeOnPasswordInfoVerifyListener update.");
        initUserInfo(()-> this.onPasswordVerified(data));
    }

    /**
     * The raw verify payload is passed on unchanged; checkPasswordVerifyResult is the method in
     * this class that interprets it.
     */
    private void onPasswordVerified(String data){
        if (UserModelManager.INSTANCE.getModelStrategy() != UserModelImp.ModelStrategy.FULL) {
            WebSiteLog.debug("UserInfoManager", "!ModelStrategy.FULL return");
            return;
        }
        this.notifyPasswordVerifyResult(data);
    }

    public static UserInfoManager getInstance() {
        return instanceHolder.getValue();
    }

    public boolean isSupported() {
        return this.supported;
    }

    public void addUserInfoListener(UserInfoListener listener) {
        if (!this.supported) {
            return;
        }
        if (listener != null) {
            this.accountListeners.add(listener);
        }

    }

    /**
     * Removes at most one matching entry; a listener never added, a null or an unsupported device
     * leaves the list as is.
     */
    public void removeUserInfoListener(UserInfoListener listener) {
        if (!this.supported) {
            return;
        }
        if (listener != null) {
            this.accountListeners.remove(listener);
        }

    }

    public void addPasswordVerifyListener(PasswordVerifyListener listener) {
        if (!this.supported) {
            return;
        }
        if (listener != null) {
            this.passwordListeners.add(listener);
        }

    }

    public void removePasswordVerifyListener(PasswordVerifyListener listener) {
        if (!this.supported) {
            return;
        }
        if (listener != null) {
            this.passwordListeners.remove(listener);
        }

    }

    /**
     * AccountChangeCallback extends UserInfoListener, so these callbacks share accountListeners
     * and are notified together with the others.
     */
    public void addAccountChangeCallback(AccountChangeCallback callback) {
        addUserInfoListener(callback);
    }

    public void removeAccountChangeCallback(AccountChangeCallback callback) {
        removeUserInfoListener(callback);
    }

    private void notifyUserInfoChanged() {
        WebSiteLog.info("UserInfoManager", "notifyUserInfoChange");
        if (!this.supported) {
            return;
        }
        // Listeners must not add or remove listeners from inside onUserInfoChanged: the for-each
        // iterator over the ArrayList throws ConcurrentModificationException on such a change, and
        // the same holds for the password list.
        for (UserInfoListener listener : this.accountListeners) {
            listener.onUserInfoChanged();
        }
    }

    private void notifyPasswordVerifyResult(String data) {
        WebSiteLog.info("UserInfoManager", "notifyPasswordVerifyResult");
        if (!this.supported) {
            return;
        }
        for (PasswordVerifyListener listener : this.passwordListeners) {
            listener.onPasswordVerified(data);
        }
    }

    /**
     * Returns false unless accounts are supported, the user model strategy is FULL and the account
     * manager exists; only then does it ask the manager. handleAccountsChanged uses this answer to
     * decide whether to clear cookies.
     */
    public boolean isLogin() {
        if (!this.supported) {
            return false;
        }
        if (UserModelManager.INSTANCE.getModelStrategy() != UserModelImp.ModelStrategy.FULL) {
            WebSiteLog.info("UserInfoManager", "isLogin basicModel, false");
            return false;
        }
        if (this.accountManager == null) {
            WebSiteLog.info("UserInfoManager", "isLogin fullModel, mBBKAccountManager is null");
            return false;
        }
        return this.accountManager.isLogin();
    }

    public @Nullable String getToken() {
        if (!this.supported) {
            return "";
        }
        if (!this.isLogin()) {
            return "";
        }
        // For a non-platform-signed build on an official device, the token comes from what
        // onAccountDataReceived stored during initUserInfo; otherwise the account manager supplies
        // it on each call.
        return this.shouldUseSystemAccount() ? PrefsHelper.getThirdSignAccountToken() : this.accountManager.getvivoToken();
    }

    public @Nullable String getOpenId() {
        if (!this.supported) {
            return "";
        }
        if (!this.isLogin()) {
            return "";
        }
        return this.shouldUseSystemAccount() ? PrefsHelper.getThirdSignOpenId() : this.accountManager.getOpenid();
    }

    public String getUuid() {
        if (!this.supported) {
            return "";
        }
        // A non-platform-signed build never receives a uuid, even while logged in.
        if (AppStateUtils.isNotPlatformSigned()) {
            return "";
        }
        return !this.isLogin() ? "" : this.accountManager.getUuid();
    }

    public String getUserName(boolean showAll) {
        if (!this.supported) {
            return "";
        }
        if (!this.isLogin()) {
            return "";
        }
        return this.accountManager.getUserName(showAll);
    }

    /**
     * The single completion step of initUserInfo, reached by the timeout, by arriving account data
     * or directly. Setting the flag first lets onAccountDataReceived see that completion already
     * happened. The logged figure is the elapsed milliseconds since initUserInfo began.
     */
    private static void finishAccountInit(boolean[] finished, UserInfoManager.FinishCallback callback, long startTime) {
        finished[0] = true;
        if (callback != null) {
            WebSiteLog.info("UserInfoManager", "initUserInfoIfThirdSignatureInVivoDevice callback.finish() = " + (System.currentTimeMillis() - startTime));
            callback.onFinish();
        }

    }

    /**
     * Credentials are stored even when they arrive after the timeout, so later getToken and
     * getOpenId calls see them. The callback runs here only if the timeout has not completed yet,
     * and cancelling the delayed task first keeps it from completing a second time.
     */
    private static void onAccountDataReceived(boolean[] finished, Runnable finishTask, String nickname, String openid, String token, boolean signature) {
        PrefsHelper.setThirdSignCredentials(openid, token);
        if (!finished[0]) {
            ThreadUtils.cancel(finishTask);
            finishTask.run();
        }

    }

    /**
     * callback may be null, in which case completion is only recorded. Every path ends in
     * finishTask, either at once or when account data arrives or the delay expires.
     */
    public void initUserInfo(FinishCallback callback) {
        WebSiteLog.info("UserInfoManager", "initUserInfoIfThirdSignatureInVivoDevice ");
        long startTime = System.currentTimeMillis();
        // A one-element array gives both lambdas a shared, changeable finished flag, since
        // captured locals must be effectively final.
        boolean[] initialized = new boolean[]{false};
        Runnable finishTask = ()-> finishAccountInit(initialized, callback, startTime);

        // The unsupported, logged-out and non-system-account paths all clear stored credentials
        // and complete at once, so no credentials from an earlier session remain stored.
        if (!isSupported()) {
            PrefsHelper.clearThirdSignCredentials();
            finishTask.run();
            return;
        }

        if (!isLogin()) {
            PrefsHelper.clearThirdSignCredentials();
            finishTask.run();
            return;
        }
        if (shouldUseSystemAccount()) {
            // Finishes after a timeout if the account data does not arrive in time
            ThreadUtils.postDelayed(finishTask, 2000);
            // Whichever of the delayed task and this callback comes first completes the call; data
            // arriving after the delay only updates the stored credentials.
            accountManager.getAccountData((nickname, openid, token, signature) -> {
                onAccountDataReceived(initialized, finishTask, nickname, openid, token, signature);
            });
        } else {
            PrefsHelper.clearThirdSignCredentials();
            finishTask.run();
        }
    }

    /**
     * True only for a build not signed by the maker, on an official device.
     */
    public boolean shouldUseSystemAccount() {
        return AppStateUtils.isNotPlatformSigned() && DeviceTypeInfoManager.getInstance().isOfficialDevice();
    }

    public void jumpToSecurityCenter(Context context) {
        if (!this.supported) {
            return;
        }
        this.accountManager.jumpToAccountSecurityCenter(context);
    }

    /**
     * Returns true only when stat equals -1; any other stat, or data that fails to parse, yields
     * false.
     */
    public boolean checkPasswordVerifyResult(String data) {
        boolean result = false;
        try {
            if (JsonParser.getInt("stat", new JSONObject(data)) == -1) {
                result = true;
            }
            WebSiteLog.info("UserInfoManager", "isVerifyPasswordSuccess, result=" + result);
        } catch (JSONException e) {
            WebSiteLog.error("UserInfoManager", "isVerifyPasswordSuccess" + e);
        }
        return result;
    }

    public void fetchAccountInfo(boolean showDetailInfo, Activity activity) {
        if (!this.supported) {
            return;
        }
        accountManager.getAccountInfoRemote(showDetailInfo , activity);
    }

    public @Nullable UnRegisterble getAccountInfoForResult(boolean showAllAccount, Activity activity, OnAccountInfoResultListener listener){
        if(!this.supported){
            return null;
        }
        return accountManager.getAccountInfoForResult(showAllAccount, activity, listener);
    }

    public void openAccountLogin(Activity act) {
        if (!this.supported) {
            return;
        }
        accountManager.toVivoAccount(act);
    }
    public void verifyPassword(int requestType, Activity activity, CharSequence description) {
        if (!this.supported) {
            return;
        }
        // The package name is read from activity, so activity must not be null.
        accountManager.verifyPasswordInfo(requestType, activity.getPackageName(), activity, description);
    }

    public void registerRemoteResultListener(OnAccountInfoRemouteResultListener listener){
        if(!this.supported){
            return;
        }
        accountManager.registeonAccountInfoRemouteResultListeners(listener);
    }

    public void unregisterRemoteResultListener(OnAccountInfoRemouteResultListener listener){
        if(!this.supported){
            return;
        }
        accountManager.unRegistonAccountInfoRemouteResultListeners(listener);
    }

    /**
     * Returns null when unsupported or logged out; otherwise it returns whatever the account
     * manager's getUserInfo returns for the four arguments and listener.
     */
    public @Nullable UnRegisterble getUserInfo2(String first, String second, int third, int fourth, OnUserInfoReceiveListener listener) {
        if (!this.supported) {
            return null;
        }
        if (!isLogin()) {
            return null;
        }
        return BBKAccountManager.getInstance().getUserInfo(first , second , third , fourth, listener);
    }

    public @Nullable UnRegisterble getAccountPhoto(OnAccountPhotoDataListener photoListener) {
        if (!this.supported) {
            return null;
        }
        if (!isLogin()) {
            return null;
        }
        // Reached only when supported and logged in; the account manager's handle is returned as
        // is.
        UnRegisterble unRegisterble = accountManager.getAccountPhoto(photoListener);
        return unRegisterble;
    }

    /** Drops the account credentials this app stored; the account itself stays signed in. */
    public void clearUserInfo() {
        PrefsHelper.clearThirdSignCredentials();
    }

    public void logoutAccount() {
        if (!this.supported) {
            return;
        }
        accountManager.removeAccount();
    }

    public void login(String appId, String rom_vrs, String bizid, Activity activity) {
        if (!this.supported) {
            return;
        }
        // On a non-official device the caller's bizid is always replaced by the fixed value 4.
        if (!DeviceTypeInfoManager.getInstance().isOfficialDevice()) {
            bizid = "4";
        }
        accountManager.accountLogin(appId, rom_vrs, bizid, activity);
    }

    /**
     * Completion signal for initUserInfo, used so that account events reach listeners only after
     * stored credentials are settled.
     */
    public interface FinishCallback {
        void onFinish();
    }

    /**
     * The callback carries no data, so listeners re-read state through getters such as isLogin and
     * getToken.
     */
    public interface UserInfoListener {
        void onUserInfoChanged();
    }

    /** An account-change listener under the name the support page gives it. */
    public interface AccountChangeCallback extends UserInfoListener {
    }

    /**
     * Receives the raw JSON payload from the account service, not a parsed result.
     */
    public interface PasswordVerifyListener {
        void onPasswordVerified(String result);
    }
}
