/*
 * Watches the system AccountManager for changes to BBKOnLineService accounts and tells registered
 * listeners whether a validate token is present. The first registration attaches this singleton to
 * AccountManager, and removing the last listener detaches it. lastPwdState and lastToken hold the
 * last reported state, so updates with an unchanged token are not reported again. These values
 * survive unregistering.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.listener.ValidateTokenUpdateInterface;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ValidateTokenUpdateManager implements OnAccountsUpdateListener, ValidateTokenUpdateInterface {
    private static final String TAG = "ValidateVivoToeknUpdatePresenter";
    public static volatile ValidateTokenUpdateManager instance = null;
    public final CopyOnWriteArrayList<OnVivoTokenUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * 0 means nothing has been reported yet, -1 means the token was empty, and 1 means it was
     * non-empty.
     */
    public final AtomicInteger lastPwdState = new AtomicInteger(0);
    public final AtomicReference<String> lastToken = new AtomicReference<>("");

    public static ValidateTokenUpdateManager getInstance() {
        if (instance == null) {
            synchronized (ValidateTokenUpdateManager.class) {
                if (instance == null) {
                    instance = new ValidateTokenUpdateManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onAccountsUpdated(Account[] accounts) {
        AccountLogger.info(TAG, "onAccountsUpdated ...");
        Account currentAccount = null;
        String currentToken = "";
        // Only the first BBKOnLineService account counts. Its token is read from RpkLoginManager
        // under the regional flag and from AccountInfoNonSysImpl otherwise.
        for (Account account : accounts) {
            if ("BBKOnLineService".equals(account.type)) {
                AccountLogger.debug(TAG, "-------currentLogin Type is account-------");
                currentAccount = account;
                if (CountryCodeManager.getInstance().needAdaptTaiwan) {
                    currentToken = RpkLoginManager.getInstance().getAccountInfo("validateToken");
                } else {
                    currentToken = AccountInfoNonSysImpl.getInstance().getAccountInfo("validateToken");
                }
                break;
            }
        }

        // An update with no such account leaves the stored state untouched and notifies nobody.
        if (currentAccount == null) {
            return;
        }

        int currentPwdState = TextUtils.isEmpty(currentToken) ? -1 : 1;
        AccountLogger.debug(TAG, "LastPwdState state is: " + lastPwdState.get() + "currentPwdState :" + currentPwdState);
        // Example: tokens "abc" then "abc" notify once (true). Tokens "abc" then "xyz" notify
        // twice, both true. An empty token after that notifies false and sets state -1. The first
        // update always notifies because the state is still 0.
        if (lastPwdState.get() != 0 && lastPwdState.get() == currentPwdState && TextUtils.equals(lastToken.get(), currentToken)) {
            return;
        }

        if (TextUtils.isEmpty(currentToken)) {
            lastPwdState.set(-1);
        } else {
            lastPwdState.set(1);
        }

        lastToken.set(currentToken);
        // AccountInfoCache is cleared on every reported change, before any listener runs.
        AccountInfoCache.getInstance().clear();
        AccountLogger.debug(TAG, "mListeners size is: " + listeners.size());
        // CopyOnWriteArrayList lets listeners unregister during this loop without a
        // ConcurrentModificationException, and they are still called for this round.
        for (OnVivoTokenUpdateListener accountUpdateListener : listeners) {
            AccountLogger.debug(TAG, "----------------accountUpdateListener---------");
            accountUpdateListener.onVivoTokenUpdate(!TextUtils.isEmpty(currentToken));
        }
    }

    @Override
    public final void registerTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        AccountLogger.info(TAG, "registerTokenUpdateListener");
        // Attaching happens before the add whenever the list is empty. With a null handler,
        // callbacks arrive on the main thread, and updateImmediately false means there is no
        // initial callback.
        if (listeners.size() == 0) {
            AccountManager aMgr = AccountManager.get(AccountBaseLib.getContext());
            try {
                aMgr.addOnAccountsUpdatedListener(this, null, false, new String[]{"BBKOnLineService"});
            } catch (Exception e) {
                AccountLogger.logError(TAG, "", e);
            }
        }

        if (listener != null) {

            // A listener that is already present is not added a second time.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public final void unRegisterTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        AccountLogger.info(TAG, "unRegisterTokenUpdateListener");
        if (listener != null) {
            listeners.remove(listener);
        }
        // Detaches from AccountManager whenever the list ends up empty, even if the given listener
        // was never registered.
        if (listeners.size() == 0) {
            AccountManager accountManager = AccountManager.get(AccountBaseLib.getContext());
            try {
                AccountLogger.debug(TAG, "unRegisterTokenUpdateListener remove accountmanager");
                accountManager.removeOnAccountsUpdatedListener(this);
            } catch (Exception e) {
                AccountLogger.logException(TAG, e);
            }
        }
    }
}
