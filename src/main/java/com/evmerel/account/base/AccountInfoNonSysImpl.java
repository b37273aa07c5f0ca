/*
 * Answers account queries by building a new AccountInfo from the library context on every call and
 * reading one key from its bundle, so nothing is kept between calls. The plain getters go through
 * getAccountInfo. The isEncryption variants of getUserName, getPhonenum and getEmail prefer a
 * stored encrypted value and otherwise mask the raw one through MaskUtils. isLogin picks its
 * source from the account app version and a meta-data flag, and the Activity login and popup calls
 * hand off to RpkLoginManager.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.utils.AccountUtils;

public final class AccountInfoNonSysImpl implements AccountInfoInterface {
    private static final String TAG = "AccountInfoNonSysAppImpl";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile AccountInfoNonSysImpl instance = null;

    public AccountInfoNonSysImpl() {
    }

    public static AccountInfoNonSysImpl getInstance() {
        if (instance == null) {
            synchronized (AccountInfoNonSysImpl.class) {
                if (instance == null) {
                    instance = new AccountInfoNonSysImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public String getAccountInfo(String key) {
        AccountLogger.w(TAG, "getAccountInfo key: " + key);
        // Returns null when the key is absent. getString also yields null when the stored value is
        // not a String.
        BaseBundle accountInfo = new AccountInfo(AccountBaseLib.getContext()).getBundle();
        if (!accountInfo.containsKey(key)) {
            return null;
        }
        return accountInfo.getString(key);
    }

    @Override
    public String getAccountNameType() {
        return getAccountInfo("accountNameType");
    }

    @Override
    public String getAccountRegionCode() {
        return getAccountInfo("regionCode");
    }

    @Override
    public String getAccountRole() {
        // Always an empty string here, never null.
        return "";
    }

    @Override
    public boolean isLogin() {
        // Versions at or above 6070300, or older ones whose meta-data flag equals 1, count
        // AccountManager accounts of the online-service type. Any other case falls back to whether
        // the bundle holds an openid. Example: version 6070299 with the flag at 0 uses the openid
        // check.
        int accountVersion = AccountUtils.getAccountVersion();
        if(accountVersion >= 6070300) {
            try {
                Account[] account = AccountManager.get(AccountBaseLib.getContext()).getAccountsByType("BBKOnLineService");
                return account.length > 0;
            } catch (Exception e) {
                AccountLogger.d(TAG, "", e);
            }
        }else if(AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(), "com.evmerel.account.support.userInfo") == 1){
            try {
                Account[] account = AccountManager.get(AccountBaseLib.getContext()).getAccountsByType("BBKOnLineService");
                return account.length > 0;
            } catch (Exception e) {
                AccountLogger.d(TAG, "", e);
            }
        }else {
            return new AccountInfo(AccountBaseLib.getContext()).getBundle().containsKey("openid");
        }
        // Reached only when an AccountManager query throws, so a failed lookup reads as logged
        // out.
        return false;
    }

    @Override
    public String getVivoId() {
        // The id comes from userName when the account app supports extras data and from name
        // otherwise.
        return getAccountInfo(AccountUtils.isAccountSupportedExtrasData() ? "userName" : "name");
    }

    @Override
    public String getOpenid() {
        return getAccountInfo("openid");
    }

    @Override
    public String getUserName() {
        return getUserName(false);
    }

    @Override
    public String getPhonenum() {
        return getAccountInfo("phonenum");
    }

    @Override
    public String getEmail() {
        return getAccountInfo("email");
    }

    @Override
    public String getUuid() {
        return getAccountInfo("uuid");
    }

    @Override
    public String getSignKey() {
        return null;
    }

    /**
     * Does nothing here, and updateAccountInfo below does nothing either.
     */
    @Override
    public void removeAccount() {

    }

    @Override
    public void updateAccountInfo(String key, String value) {

    }

    @Override
    public String getvivoToken() {
        // Tries the lowercase key first and falls back to the camel-case key when that one is
        // missing or empty. getvivoTokenNew reads only the lowercase key.
        String token = getAccountInfo("vivotoken");
        return TextUtils.isEmpty(token) ? getAccountInfo("vivoToken") : token;
    }

    @Override
    public String getvivoTokenNew() {
        return getAccountInfo("vivotoken");
    }

    @Override
    public String getSk() {
        return getAccountInfo("sk");
    }

    @Override
    public String getUserName(boolean isEncryption) {
        AccountLogger.d(TAG, " ------ getUserName ------ ");
        // Plain mode returns the first non-empty of phone number and email. Otherwise it returns
        // the user name under the same key choice as getVivoId, which may itself be null.
        if (!isEncryption) {
            String phone = getAccountInfo("phonenum");
            if (!TextUtils.isEmpty(phone)) {
                return phone;
            }

            String email = getAccountInfo("email");
            if (!TextUtils.isEmpty(email)) {
                return email;
            }

            String userName = getAccountInfo(
                    AccountUtils.isAccountSupportedExtrasData() ? "userName" : "name");

            return userName;

        } else {
            // Encrypted mode follows accountNameType. For phonenum it uses encryptPhone or masks
            // the raw number, for email it uses encryptEmail or masks the raw address, and any
            // other non-empty type returns null.
            String accoutNameType = getAccountInfo("accountNameType");
            AccountLogger.d(TAG, "account name type is " + accoutNameType);
            if (AccountUtils.isNotEmpty(accoutNameType)) {
                if (accoutNameType.equals("phonenum")) {
                    String phone = getAccountInfo("encryptPhone");
                    return TextUtils.isEmpty(phone) ? MaskUtils.maskPhone(getAccountInfo("phonenum")) : phone;
                } else if (accoutNameType.equals("email")) {
                    String email = getAccountInfo("encryptEmail");
                    return TextUtils.isEmpty(email) ? MaskUtils.maskEmail(getAccountInfo("email")) : email;
                }
            } else {
                // Without a name type, the first non-empty of phone and email is masked. With
                // neither present, the result is null.
                String phone = getAccountInfo("phonenum");
                if (!TextUtils.isEmpty(phone)) {
                    return MaskUtils.maskPhone(phone);
                }

                String email = getAccountInfo("email");
                if (!TextUtils.isEmpty(email)) {
                    return MaskUtils.maskEmail(email);
                }
            }

            return null;
        }

    }

    @Override
    public String getPhonenum(boolean isEncryption) {
        AccountLogger.d(TAG, " ------ getPhonenum ------ ");
        String phoneNum = getAccountInfo("phonenum");
        if (!isEncryption) {
            return phoneNum;
        } else {
            // encryptPhonenum is read when extras data is supported and encryptPhone otherwise. An
            // empty result falls back to masking the raw number.
            String keyString = AccountUtils.isAccountSupportedExtrasData() ? "encryptPhonenum" : "encryptPhone";
            String encryPhoneNum = getAccountInfo(keyString);
            return TextUtils.isEmpty(encryPhoneNum) ? MaskUtils.maskPhone(phoneNum) : encryPhoneNum;
        }
    }

    @Override
    public String getEmail(boolean isEncryption) {
        String email = getAccountInfo("email");
        if (!isEncryption) {
            return email;
        } else {
            String encryEmail = getAccountInfo("encryptEmail");
            // Prefers encryptEmail and masks the raw email only when that value is empty or
            // missing.
            return TextUtils.isEmpty(encryEmail) ? MaskUtils.maskEmail(email) : encryEmail;
        }
    }

    @Override
    public boolean popUpWinLogin(Context context, String packageName, String vivoToken,
                                  int thirdloginFlag, Bundle bundle, Bundle extrasBundle){
        // The Context overload never shows a window and reports false. Only the Activity overload
        // below delegates.
        return false;
    }

    @Override
    public boolean popUpWinLogin(Activity context, String packageName, String vivoToken,
                                  int thirdloginFlag, Bundle bundle, Bundle extrasBundle) {
        return RpkLoginManager.getInstance().popUpWinLogin(context, packageName, vivoToken, thirdloginFlag, bundle, extrasBundle);
    }

    @Override
    public void login(String packageName, String vivoToken, String accountPsData, Activity activity) {
        // Routed to loginForRpk with an empty rpkOnlyHas. accountPsData comes before vivoToken to
        // match that method's parameter order.
        RpkLoginManager.getInstance().loginForRpk(packageName, accountPsData, vivoToken, "", activity);
    }

    @Override
    public void login(String packageName, String vivoToken, String accountPsData, Context context) {
        // The Context overload uses RpkLoginManager.login instead.
        RpkLoginManager.getInstance().login(packageName, vivoToken, accountPsData,context);
    }

    @Override
    public void loginForRpk(String packageName, String accountPsData, String vivoToken, String rpkOnlyHas,
                             Activity context) {
        RpkLoginManager.getInstance().loginForRpk(packageName, accountPsData, vivoToken, rpkOnlyHas, context);
    }
}
