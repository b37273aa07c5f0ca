/*
 * Callback contract that receives the results of trust verification, account changes, account
 * verification and account-info lookups, and also exposes getResultCode and reset.
 */
package com.evmerel.account.base;

public interface AccountCallback {

    void onAccountTrustVerifyResult(int resultCode, String msg, String localAccUid, String level);

    void onAccountsChange(int resultCode, String msg, String vivoOpenId);

    void onAccountVerifyResult(int resultCode,String accountInfo,String msg);

    void onAccountInfoResult(String openId, String userInfotags, String avatarUrl, boolean status);

    int getResultCode();

    void reset();
}
