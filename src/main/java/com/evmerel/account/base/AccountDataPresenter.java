/*
 * Lazily created singleton that registers itself with the AIDL client as an account callback and
 * relays account info results to a single listener on the main thread. getResultCode reports 1
 * while a listener is set and 0 otherwise. The account-change, reset and verification callbacks
 * ignore their events.
 */
package com.evmerel.account.base;

public final class AccountDataPresenter implements AccountCallback {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance. Building one also registers it with the AIDL client.
     */
    public static volatile AccountDataPresenter instance;
    public OnAccountDataListener listener;

    public AccountDataPresenter() {
        AccountAidlClient.getInstance().addCallback(this);
    }

    public static AccountDataPresenter getInstance() {
        if (instance == null) {
            synchronized (AccountDataPresenter.class) {
                if (instance == null) {
                    instance = new AccountDataPresenter();
                }
            }
        }
        return instance;
    }

    @Override
    public int getResultCode() {
        return listener != null ? 1 : 0;
    }

    @Override
    public void onAccountInfoResult(final String openId, final String token, final String userName, final boolean isVerify) {
        AccountLogger.d("GetOpenidAidl", "onAccountInfoResult mInMainThread: true");
        // The listener is read inside the posted Runnable, so whatever listener is set when the
        // Runnable runs decides the delivery.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AccountLogger.d("GetOpenidAidl", "onAccountInfoResult, listener : " + (listener != null));
                if (listener != null) {
                    listener.onAccountInfo(openId, token, userName, isVerify);
                }
            }
        });
    }

    @Override
    public void onAccountsChange(int type, String action, String data) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onAccountVerifyResult(int type, String action, String data) {

    }

    @Override
    public void onAccountTrustVerifyResult(int stat, String msg, String openid, String vivoid) {

    }
}
