// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** Connects the verify and account-data requests to the account service (AccountAidlClient). */
public final class AidlServiceConnector {
    private static final AidlServiceConnector INSTANCE = new AidlServiceConnector();

    public static AidlServiceConnector getInstance() {
        return INSTANCE;
    }

    public void connect() {
        AccountAidlClient.getInstance().bindService();
    }

    /** Account data comes as the accountInfo answer to a connect. */
    public void connectForAccountData() {
        AccountDataPresenter.getInstance();
        AccountAidlClient.getInstance().connect();
    }

    public void disconnect() {
        AccountAidlClient.getInstance().disconnect();
    }
}
