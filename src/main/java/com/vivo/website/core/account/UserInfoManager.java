/*
 * A single shared facade over BBKAccountManager for login, account fields, avatar and password
 * checks. The constructor registers two listeners with the account manager. Account-update and
 * password-verify events are forwarded to local listener lists only when the user model strategy
 * is FULL. Before listeners hear of an account update, cookies are cleared if the user is no
 * longer logged in. Account fields come back as "" whenever isLogin is false, and isLogin is false
 * unless the strategy is FULL.
 */
package com.vivo.website.core.account;

import android.accounts.Account;
import android.app.Activity;

import androidx.annotation.Nullable;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.OnAccountPhotoDataListener;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.CookieUtils;
import com.vivo.website.core.utils.PackageUtils;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.Log;
import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.userlevel.UserModelImp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import usermodel.UserModelManager;

public class UserInfoManager {

    public interface AccountUpdateListener {
        void onAccountUpdated();
    }

    public interface PasswordResultListener {
        void onPasswordResult(String json);
    }

    //登录状态
    enum LoginStatus {
        login,
        unlogin,
        unknow
    }

    /**
     * Checked once, in the constructor, so installing or removing the account app later is not
     * reflected.
     */
    private boolean hasAccountApp = false;
    private BBKAccountManager accountManager;
    private LoginStatus loginStatus = LoginStatus.unknow;
    /**
     * These are plain lists walked with for-each, so a listener must not add or remove listeners
     * while being notified, or a ConcurrentModificationException is thrown.
     */
    private final ArrayList<AccountUpdateListener> updateListeners = new ArrayList<>();
    private final ArrayList<PasswordResultListener> passwordListeners = new ArrayList<>
            ();

    private static final String TAG = "UserInfoManager";
    private static SingletonHolder<UserInfoManager> sHolder =
             new SingletonHolder<UserInfoManager>() {
        @Override
        protected UserInfoManager create() {
            return new UserInfoManager();
        }
    };


    public static UserInfoManager getInstance() {
        // Every caller gets the instance built by the holder's create(), so the account listeners
        // are registered for that instance only.
        return sHolder.get();
    }

    private UserInfoManager() {
        hasAccountApp = PackageUtils.getInstance().isPackageInstalled("com.evmerel.account");
        accountManager = BBKAccountManager.getInstance(BaseApplication.getInstance());

        accountManager.registBBKAccountsUpdateListener(
                new OnBBKAccountsUpdateListener() {
                    @Override
                    public void onAccountsUpdated(Account[] accounts) {
                        Log.debug(TAG, "adviced system account update.");
                        // When the strategy is not FULL, the event is dropped and no local
                        // listener is notified.
                        if (UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.FULL) {
                            if (!isLogin()) {
                                // Runs before dispatch, so update listeners already see the
                                // cleared cookies.
                                CookieUtils.clearCookie(BaseApplication.getInstance());
                            }
                            dispatchAccountUpdated(UserInfoManager.this);
                        } else {
                            Log.debug(TAG, "!ModelStrategy.FULL return");
                        }

                    }
                }, false);
        accountManager.registeOnPasswordInfoVerifyListener(new OnPasswordInfoVerifyListener() {
            @Override
            public void onPasswordInfoVerifyResult(String result) {
                Log.debug(TAG, "adviced system account registeOnPasswordInfoVerifyListener update.");
                if (UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.FULL) {
                    dispatchPasswordResult(UserInfoManager.this, result);
                } else {
                    Log.debug(TAG, "!ModelStrategy.FULL return");
                }
            }
        });
    }

    /**
     * Takes the manager explicitly so the anonymous callbacks can reach the private notify
     * methods.
     */
    static void dispatchPasswordResult(final UserInfoManager manager, final String result) {
        manager.notifyPasswordListeners(result);
    }

    static void dispatchAccountUpdated(final UserInfoManager manager) {
        manager.notifyUpdateListeners();
    }

    private void notifyPasswordListeners(String result) {
        for (PasswordResultListener listener : passwordListeners) {
            listener.onPasswordResult(result);
        }
    }

    private void notifyUpdateListeners() {
        for (AccountUpdateListener listener : updateListeners) {
            listener.onAccountUpdated();
        }
    }

    //登录
    public void login(String source, String sourceDetail, String sourceContent, Activity activity) {
        accountManager.accountLogin(source, sourceDetail, sourceContent, activity);
    }


    @Nullable
    public String getOpenid() {
        // Despite @Nullable, a logged-out state gives "", not null.
        return isLogin() ? accountManager.getOpenid() : "";
    }

    public UnRegisterble getAccountInfo(boolean getLoginInfo, Activity activity, OnAccountInfoResultListener listener) {
        return accountManager.getAccountInfoForResult(getLoginInfo, activity, listener);
    }

    public String getUserName(boolean glance) {
        return isLogin() ? accountManager.getUserName(glance) : "";
    }

    public String getUuid() {
        return isLogin() ? accountManager.getUuid() : "";
    }

    public String getVivoToken() {
        return isLogin() ? accountManager.getvivoToken() : "";
    }


    public boolean isAccountAppInstalled() {
        return hasAccountApp;
    }


    //是否登录
    public boolean isLogin() {
        // For example, with the FULL strategy and a logged-in account this is true. Under any
        // other strategy it is false even if the account app is logged in.
        if (UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.FULL && accountManager != null) {
            return accountManager.isLogin();
        }
        return false;
    }

    //判断json返回的结果状态是否正常
    public boolean isPasswordVerifySuccess(String str) {
        boolean isVerifyPasswordSuccess = false;
        try {
            // For example, {"stat":-1} gives true and {"stat":200} gives false. Text that is not
            // JSON is logged and gives false.
            int stat = JsonUtils.getInt("stat", new JSONObject(str));
            if (stat == -1) {
                isVerifyPasswordSuccess = true;
            }
        } catch (JSONException e) {
            Log.error(TAG, "isVerifyPasswordSuccess" + e);
        }
        return isVerifyPasswordSuccess;
    }


    public void addPasswordListener(PasswordResultListener listener) {
        // Nulls are ignored and duplicates are not, so a listener added twice is notified twice.
        if (listener != null) {
            passwordListeners.add(listener);
        }
    }

    public void addUpdateListener(AccountUpdateListener listener) {
        if (listener != null) {
            updateListeners.add(listener);
        }
    }

    //获取头像
    public UnRegisterble getAccountPhoto(OnAccountPhotoDataListener listener) {
        return accountManager.getAccountPhoto(listener);
    }

    public void openVivoAccount(Activity activity) {
        accountManager.toVivoAccount(activity);
    }

    public void removeUpdateListener(AccountUpdateListener listener) {
        if (listener != null) {
            // Removes a single occurrence, so a listener added twice needs two removals.
            updateListeners.remove(listener);
        }
    }

    public void removePasswordListener(PasswordResultListener listener) {
        if (listener != null) {
            passwordListeners.remove(listener);
        }
    }

    public void verifyPassword(int type, Activity activity, CharSequence input) {
        // The activity must not be null, since its package name is read before the call.
        accountManager.verifyPasswordInfo(type, activity.getPackageName(), activity, input);
    }
}
