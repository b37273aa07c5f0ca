/*
 * Relays account-change events from the AIDL client to registered listeners, and sends
 * external-app login requests to the RPK login manager. The singleton registers itself as a
 * callback on AccountAidlClient when it is built. Service callbacks such as onAccountsChange and
 * onServiceDisConnected then reach dispatchAccountsChange, which packs stat, msg and fromcontext
 * into one JSON string and posts its delivery to the main thread. Registering a listener connects
 * the client and unregistering disconnects it, on every call. The verify, info and trust-verify
 * callbacks have empty bodies.
 */
package com.evmerel.account.base;

import android.app.Activity;

import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountChangeAidlManager implements AccountChangeBase, AccountChangeInterface {

    /**
     * The field is volatile so that a thread passing the unsynchronized null check in getInstance
     * sees a fully constructed manager, including its callback registration.
     */
    public static volatile AccountChangeAidlManager instance;
    /**
     * A copy-on-write list lets the main-thread delivery loop iterate while other threads register
     * or unregister, without a ConcurrentModificationException. ToVivoAccountPresenter also reads
     * its size.
     */
    public final CopyOnWriteArrayList<OnAccountsChangeListener> listeners = new CopyOnWriteArrayList<>();

    public AccountChangeAidlManager() {
        AccountLogger.debug("AccountChangeAidlManager", "AccountChangeAidlManager init");
        // Because registration happens in the constructor, client callbacks start reaching this
        // object as soon as getInstance first runs.
        AccountAidlClient.getInstance().addCallback(this);
    }

    public static AccountChangeAidlManager getInstance() {
        if (instance == null) {
            synchronized (AccountChangeAidlManager.class) {
                if (instance == null) {
                    instance = new AccountChangeAidlManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void accountLoginForExternalApp(String clientid, String bizData, String typeName, Activity fromcontext) {
        // For this one client id, when the account app lacks AIDL support, the login is not
        // started and listeners receive stat -4 instead. Every other client id goes straight to
        // RpkLoginManager.
        if ("com.chaozh.iReader".equals(clientid) && !isAidlSupported()) {
            // 帐户版本不支持
            dispatchAccountsChange(-4, "帐户版本不支持", fromcontext.toString());
            return;
        }
        RpkLoginManager.getInstance().loginForRpk(clientid, bizData, typeName, "", fromcontext);
    }

    @Override
    public final void registerOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        // The connect call runs on every registration, even when the listener is null or already
        // present.
        AccountAidlClient.getInstance().connect();
        // The contains check keeps duplicates out, so each listener is called once per event.
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        AccountLogger.debug("AccountChangeAidlManager", "----- registerOnAccountsChangeListeners size ：" + listeners.size() + " -----");
    }

    @Override
    public final void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountLogger.debug("AccountChangeAidlManager", "----- unRegisterOnAccountsChangeListeners -----");
        if (null != listener) {
            listeners.remove(listener);
        }
        // The disconnect call runs on every unregister call, whether or not other listeners remain
        // in the list.
        AccountAidlClient.getInstance().disconnect();
    }


    @Override
    public final void onAccountsChange(int stat, String msg, String fromcontext) {
        AccountLogger.info("AccountChangeAidlManager", "----- onAccountsChange stat : " + stat + " -----");
        dispatchAccountsChange(stat, msg, fromcontext);
    }

    public final void dispatchAccountsChange(final int stat, final String msg,
                                             final String fromcontext) {
        // The values are captured on the calling thread; msg and fromcontext may be null and are
        // stored as given.
        final HashMap<String, String> map = new HashMap<>();
        AccountLogger.debug("AccountChangeAidlManager", "----- onAccountsChange stat:" + stat + ", fromcontext: " + fromcontext + " -----");
        map.put("stat", String.valueOf(stat));
        map.put("msg", msg);
        map.put("fromcontext", fromcontext);
        AccountLogger.debug("AccountChangeAidlManager", "----- onAccountsChange mOnAccountsChangeListeners size: "+ listeners.size() + " -----");
            // Delivery happens on the main thread. The listener list is read when the runnable
            // runs, so a listener removed before then is not called.
            MainThreadHandler.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (listeners.size() > 0) {
                        // The JSON is built once and shared by all listeners. If jsonEnclose
                        // returns null, no listener is called for this event.
                        Object json = AccountUtils.jsonEnclose(map);
                        for(OnAccountsChangeListener listener : listeners) {
                        if (null != json) {
                            listener.onAccountsChanged(json.toString());
                            AccountLogger.debug("AccountChangeAidlManager", "--------onAccountsChange callBack----------");
                            }
                        }
                    }
                }
            });

    }

    @Override
    public final void onServiceDisConnected() {
        // 服务异常
        AccountLogger.info("AccountChangeAidlManager", "----- onServiceDisConnected -----");
        // A lost service connection reaches listeners as stat -2, with "service_disconnected" as
        // both msg and fromcontext.
        dispatchAccountsChange(-2, "service_disconnected", "service_disconnected");
    }

    @Override
    public final int getResultCode() {
        // The value is the number of registered listeners, not a code received from the service.
        return listeners.size();
    }

    public boolean isAidlSupported() {
        boolean isSupport = AccountUtils.isAccountAppSupportAIDL();
        AccountLogger.info("AccountChangeAidlManager", "support AIDL :" + isSupport);
        return isSupport;
    }

    @Override
    public final void onAccountVerifyResult(int stat, String msg, String fromcontext) {
    }

    @Override
    public final void onAccountInfoResult(String package2, String accountInfo, String eventcontext,
                                          boolean success) {
    }

    @Override
    public final void onAccountTrustVerifyResult(int errorCode, String randomNum, String signCode, String fromcontext) {
    }
}
