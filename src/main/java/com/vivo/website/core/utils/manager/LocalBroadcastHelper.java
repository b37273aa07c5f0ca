/*
 * Wraps LocalBroadcastManager so in-process code can send a broadcast carrying an action plus one
 * typed value and receive it as an Event2. Each send method builds an Intent whose action is also
 * copied into a KEY_ACTION extra. registerReceiver2 wraps a listener in a BroadcastReceiver that
 * reads every known extra back into a fresh Event2, using defaults for absent extras, and hands it
 * to the listener. Receivers are cached in a map keyed by action plus listener hash code, and
 * unregisterReceiver2 rebuilds that key to find and drop the same receiver.
 */
package com.vivo.website.core.utils.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.SingletonHolder;

import java.io.Serializable;
import java.util.HashMap;

public class LocalBroadcastHelper {
    /**
     * These extra keys are shared by the send and receive sides. Each send method fills only the
     * single value extra it carries.
     */
    private static final String ACTION = "KEY_ACTION";
    private static final String STRING = "KEY_STRING";
    private static final String LONG = "KEY_LONG";
    private static final String DOUBLE = "KEY_DOUBLE";
    private static final String BOOLEAN = "KEY_BOOLEAN";
    private static final String OBJECT = "KEY_OBJECT";
    private static final SingletonHolder<LocalBroadcastHelper> instance = new SingletonHolder<LocalBroadcastHelper>() {
        @Override
        protected LocalBroadcastHelper create() {
            return new LocalBroadcastHelper();
        }
    };

    /**
     * The field defaults match the receiver's fallback values, so any field that was not sent
     * reads as null, 0, 0.0 or false.
     */
    public static final class Event2 {
        public String mStringArgs = null;
        public long mLongArgs = 0;
        public double mDoubleArgs = 0;
        public boolean mBooleanArgs = false;
        public Serializable mObject = null;

        @Override
        @NonNull
        public String toString() {
            return "Event{" +
                    "mStringArgs='" + mStringArgs + '\'' +
                    ", mLongArgs=" + mLongArgs +
                    ", mDoubleArgs=" + mDoubleArgs +
                    ", mBooleanArgs=" + mBooleanArgs +
                    ", mObject=" + mObject +
                    '}';
        }
    }

    public interface EventListener {
        void onEvent(String action, @NonNull Event2 event);
    }

    /**
     * Maps action + listener.hashCode() to the receiver made for that pair. For example, action
     * "refresh" with hash 42 gives the key "refresh42".
     */
    private final HashMap<String, BroadcastReceiver> receivers;

    private LocalBroadcastHelper() {
        this.receivers = new HashMap<>();
    }

    public static LocalBroadcastHelper getInstance() {
        return instance.getValue();
    }

    public void registerReceiver2(String action, final EventListener listener) {
        String key = action + listener.hashCode();
        // A cached receiver for the same pair is reused, so the listener is not wrapped in a
        // second receiver object.
        BroadcastReceiver broadcastReceiver = receivers.get(key);
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action comes from the KEY_ACTION extra, not from intent.getAction().
                    // Intents sent outside this class therefore give the listener a null action.
                    String action = intent.getStringExtra(ACTION);
                    Event2 event = new Event2();
                    event.mStringArgs = intent.getStringExtra(STRING);
                    event.mLongArgs = intent.getLongExtra(LONG, 0);
                    event.mDoubleArgs = intent.getDoubleExtra(DOUBLE, 0);
                    event.mBooleanArgs = intent.getBooleanExtra(BOOLEAN, false);
                    // mObject stays null when sendObject was given null, because that extra is
                    // then never put.
                    event.mObject = intent.getSerializableExtra(OBJECT);
                    listener.onEvent(action, event);
                }
            };
            receivers.put(key, broadcastReceiver);
        }
        // The filter matches on the intent action, which every send method sets to the same string
        // it stores in KEY_ACTION.
        IntentFilter intentFilter = new IntentFilter(action);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).
                registerReceiver(broadcastReceiver, intentFilter);
    }

    public void sendAction(String action) {
        // Sends an empty string as the value, so listeners see mStringArgs as "" rather than null.
        sendString(action, "");
    }

    public void sendLong(String action, long date) {
        Intent intent = new Intent(action);
        intent.putExtra(ACTION, action);
        intent.putExtra(LONG, date);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    public void sendObject(String action, Serializable object) {
        Intent intent = new Intent(action);
        intent.putExtra(ACTION, action);
        if (object != null) {
            intent.putExtra(OBJECT, object);
        }
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    public void sendString(String action, String arg) {
        Intent intent = new Intent(action);
        intent.putExtra(ACTION, action);
        // A null arg is left out of the intent, so listeners read mStringArgs as null.
        if (arg != null) {
            intent.putExtra(STRING, arg);
        }
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    public void sendBoolean(String action, boolean arg) {
        Intent intent = new Intent(action);
        intent.putExtra(ACTION, action);
        intent.putExtra(BOOLEAN, arg);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    public void unregisterReceiver2(String action, final EventListener listener) {
        // The key must match the one used at registration, so the same listener instance has to be
        // passed. If no receiver is cached for it, nothing happens.
        String key = action + listener.hashCode();
        BroadcastReceiver broadcastReceiver = receivers.get(key);
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(broadcastReceiver);
            receivers.remove(key);
        }
    }
}
