// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** What the account service tells an account-change watcher. */
public interface AccountChangeBase {
    void onAccountsChange(int stat, String msg, String fromcontext);

    void onServiceDisConnected();

    int getResultCode();

    void onAccountVerifyResult(int stat, String msg, String fromcontext);

    void onAccountInfoResult(String userName, String openid, String token, boolean newToken);

    void onAccountTrustVerifyResult(int stat, String msg, String fromcontext, String data);
}
