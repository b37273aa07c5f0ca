// Stand-in for the maker's account SDK: AccountInfoInterface, written from its callers.
package com.evmerel.account.base.common.absinterface;

import com.evmerel.account.base.*;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface AccountInfoInterface {
    String getAccountInfo(String key);
    String getAccountNameType();
    String getAccountRegionCode();
    String getAccountRole();
    boolean isLogin();
    String getVivoId();
    String getOpenid();
    String getUserName();
    String getPhonenum();
    String getEmail();
    String getUuid();
    String getSignKey();
    void removeAccount();
    void updateAccountInfo(String key, String value);
    String getvivoToken();
    String getvivoTokenNew();
    String getSk();
    boolean popUpWinLogin(Context context, String packageName, String vivoToken, int thirdloginFlag, Bundle bundle, Bundle extrasBundle);
    void login(String packageName, String vivoToken, String accountPsData, Activity activity);
    /** Login from a context that is not an activity; an account source that can't log in ignores it. */
    default void login(String packageName, String vivoToken, String accountPsData, Context context) {
    }
    boolean popUpWinLogin(Activity context, String packageName, String vivoToken, int thirdloginFlag, Bundle bundle, Bundle extrasBundle);
    String getUserName(boolean isEncryption);
    String getPhonenum(boolean isEncryption);
    String getEmail(boolean isEncryption);
    void loginForRpk(String packageName, String accountPsData, String vivoToken, String rpkOnlyHas, Activity context);
}
