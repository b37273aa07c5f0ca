/*
 * Turns Android AccountManager account-change callbacks into login and logout notifications for
 * OnBBKAccountsUpdateListener callers. Each registered listener gets its own wrapper, which is
 * kept in listenerMap so that unregistering can find and remove the matching AccountManager
 * listener. A wrapper looks only at accounts of type BBKOnLineService and remembers the last login
 * state it saw in cachedAccounts. It forwards an array only when that state switches between no
 * account and one account.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;

import java.util.concurrent.ConcurrentHashMap;

public final class AccountManagerLoginImpl implements AccountLoginInterface {

    /**
     * Maps each caller listener to its wrapper; a listener already present here is not registered
     * a second time.
     */
    public final ConcurrentHashMap<OnBBKAccountsUpdateListener, OnAccountsUpdateListener>
            listenerMap = new ConcurrentHashMap<>();
    public final AccountManager accountManager;

    public AccountManagerLoginImpl() {
        this.accountManager = AccountManager.get(AccountBaseLib.getContext().getApplicationContext());
    }

    /**
     * Set lazily by AccountLoginProxy.initLoginImpl under this class's lock; volatile for that
     * double-checked read.
     */
    public volatile static AccountManagerLoginImpl instance;

    @Override
    public final void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener l, boolean notifyOnEmpty) {
        AccountLogger.d("AMLoginPresenter", "registBBKAccountsUpdateListener");
        if (l == null || this.listenerMap.containsKey(l)) {
            return;
        }
        AccountsUpdateListenerWrapper wrapper = new AccountsUpdateListenerWrapper(l, notifyOnEmpty);
        try {
            AccountLogger.i("AMLoginPresenter", "registBBKAccountsUpdateListener add AccountManager");
            // A null handler makes AccountManager deliver callbacks on the main thread. true asks
            // for an immediate first callback with the current accounts, which the wrapper takes
            // as its starting snapshot.
            this.accountManager.addOnAccountsUpdatedListener(wrapper, null, true, new String[]{"BBKOnLineService"});
        } catch (Exception e) {
            AccountLogger.i("AMLoginPresenter", e);
        }
        // Recording the pair lets unRegist hand AccountManager the same wrapper object that was
        // added.
        this.listenerMap.put(l, wrapper);
    }

    @Override
    public final void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener l) {
        AccountLogger.d("AMLoginPresenter", "unRegistBBKAccountsUpdateListener");
        // Null or unknown listeners are ignored. The map entry is dropped only after
        // AccountManager removal returns normally.
        if (l != null && this.listenerMap.containsKey(l)) {
            try {
                AccountLogger.i("AMLoginPresenter", "unRegistBBKAccountsUpdateListener remove accountmanager");
                OnAccountsUpdateListener wrapper = this.listenerMap.get(l);
                this.accountManager.removeOnAccountsUpdatedListener(wrapper);
                this.listenerMap.remove(l);
            } catch (Exception e) {
                AccountLogger.i("AMLoginPresenter", e);
            }
        }
    }

    public final class AccountsUpdateListenerWrapper implements OnAccountsUpdateListener {
        public Account[] cachedAccounts = null;
        public final boolean notifyOnEmpty;
        public final OnBBKAccountsUpdateListener listener;

        public AccountsUpdateListenerWrapper(OnBBKAccountsUpdateListener listener, boolean notifyOnEmpty) {
            this.notifyOnEmpty = notifyOnEmpty;
            this.listener = listener;
        }

        @Override
        public final void onAccountsUpdated(Account[] accounts) {
            AccountLogger.d("AMLoginPresenter", "onAccountsUpdated ...");
            Account currentLoginAccount = null;
            Account[] changeAccounts = null;
            // Only the first account of type BBKOnLineService counts; accounts of other types are
            // skipped.
            for (Account account : accounts) {
                if ("BBKOnLineService".equals(account.type)) {
                    currentLoginAccount = account;
                    AccountLogger.i("AMLoginPresenter", "-------currentLogin Type is account-------");
                    break;
                }
            }
            // First callback: record the starting state and report it, empty or not, only when
            // notifyOnEmpty was requested.
            if (this.cachedAccounts == null) {
                if (currentLoginAccount != null) {
                    this.cachedAccounts = new Account[] {currentLoginAccount};
                } else {
                    this.cachedAccounts = new Account[] {};
                }
                if (this.notifyOnEmpty) {
                    changeAccounts = this.cachedAccounts;
                }

            } else if (this.cachedAccounts.length == 0) {
                if (currentLoginAccount != null) {
                    changeAccounts = new Account[] {currentLoginAccount};
                    this.cachedAccounts = changeAccounts;
                }
            } else if (currentLoginAccount == null) {
                changeAccounts = new Account[] {};
                this.cachedAccounts = changeAccounts;
            } else {
                this.cachedAccounts = new Account[] {currentLoginAccount};
            }
            if (changeAccounts == null) {
                AccountLogger.d("AMLoginPresenter", "change account is null");
                return;
            }

            if (this.listener != null) {
                AccountLogger.d("AMLoginPresenter", "do call back");
                this.listener.onAccountsUpdated(changeAccounts);
            }

        }
    }
}
