/*
 * Watches system connectivity broadcasts and passes each change on to registered listeners. The
 * private constructor registers a NetworkChangeReceiver on the application when the single
 * instance is created. On each non-sticky broadcast the receiver reads the connection type through
 * NetUtil and passes it to onNetTypeChanged. That method forwards only the types -1, 0 and 1 to
 * every listener, with one ThreadUtils.post per listener. Listeners are held in a
 * CopyOnWriteArrayList, so they can register or unregister while a notification loop is running.
 */
package com.vivo.website.core.utils.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.NetUtil;
import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.WebSiteLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.vivo.website.core.utils.ThreadUtils;

/**
 * 网络状态监听。注册、注销接口
 */
public class NetworkStateManager {

    private static class NetworkChangeReceiver extends BroadcastReceiver {

        public void register(Context context) {
            // Any context other than the BaseApplication instance throws IllegalArgumentException,
            // which ties the receiver to the application's lifetime.
            if (!(context instanceof BaseApplication)) {
                throw new IllegalArgumentException("context should be applicationContext !");
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            WebSiteLog.info("NetworkStateManager", "receive net change");
            // 当获取粘性广播时，说明Receiver是第一次被注册，此时不应该立即去更新网络状态
            if (isInitialStickyBroadcast()) {
                WebSiteLog.info("NetworkStateManager", "receive net change, sticky");
                return;
            }
            // The type is read from the current connection state at receive time, not from the
            // intent extras.
            int netType = NetUtil.getConnectionType(context);
            NetworkStateManager.getInstance().onNetTypeChanged(netType);
        }
    }

    private static SingletonHolder<NetworkStateManager> instance = new SingletonHolder<NetworkStateManager>() {
        @Override
        protected NetworkStateManager create() {
            return new NetworkStateManager();
        }
    };

    private final List<NetworkStateListener> listeners;

    private NetworkStateManager() {
        // No reference to the receiver is kept, so nothing in this class unregisters it.
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        receiver.register(BaseApplication.getInstance());
        listeners = new CopyOnWriteArrayList<>();
    }

    public static NetworkStateManager getInstance() {
        return instance.getValue();
    }

    private void notifyListeners(int netType) {
        WebSiteLog.debug("NetworkStateManager", "netType = " + netType);
        // Because the list is copy-on-write, the loop walks a snapshot, and listeners added or
        // removed during it do not affect this round.
        List<NetworkStateListener> tempListeners = this.listeners;
        if (tempListeners != null) {
            for (NetworkStateListener listener : tempListeners) {
                // Each listener gets its own posted task, so the loop returns without waiting for
                // any callback to run.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        WebSiteLog.info("NetworkStateManager", "notifyNetStateChange");
                        listener.onNetworkStateChanged(netType);
                    }
                });
            }
        }
    }

    public void onNetTypeChanged(int netType) {
        WebSiteLog.debug("NetworkStateManager", "netType = " + netType);
        // Other types are logged but dropped. For example, a value of 2 reaches no listener.
        if (netType == -1
                || netType == 0
                || netType == 1) {
            notifyListeners(netType);
        }
    }

    public void registerListener(NetworkStateListener listener) {
        // The contains() check keeps one entry when the same listener is registered twice. A null
        // listener is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            WebSiteLog.debug("NetworkStateManager", "register listenser : " + listener);
        }
    }

    public void unregisterListener(NetworkStateListener listener) {
        if (listener != null) {
            // Removing a listener that was never registered does nothing except write the log
            // line.
            listeners.remove(listener);
            WebSiteLog.debug("NetworkStateManager", "unregister listenser : " + listener);
        }
    }

    public interface NetworkStateListener {
        /**
         * 网络状态发生变化时被回调
         *
         * @param netType 网络类型
         */
        void onNetworkStateChanged(int netType);
    }
}
