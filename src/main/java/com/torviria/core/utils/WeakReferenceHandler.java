/*
 * Handler that forwards each message to a MessageCallback, held either weakly or strongly as
 * chosen at creation. create uses the main looper or starts a new HandlerThread. release clears
 * pending messages and quits that thread, so a background handler keeps its thread alive until
 * release is called. The send helpers can first drop queued messages with the same what code.
 */
package com.torviria.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * WeakReferenceHandler
 * @hide
 */
public final class WeakReferenceHandler extends Handler {
    private boolean weakMode;
    private HandlerThread thread;
    private WeakReference<MessageCallback> weakCallback;
    private MessageCallback callback;

    private WeakReferenceHandler(@NonNull Looper looper, boolean weakReference, @NonNull final MessageCallback callback) {
        super(looper);
        this.weakMode = weakReference;
        // In weak mode only the WeakReference holds the callback, so the callback can be collected
        // while messages are still queued.
        if (weakReference) {
            this.weakCallback = new WeakReference<>(callback);
        } else {
            this.callback = callback;
        }
    }

    public static WeakReferenceHandler create(boolean useMainLoop, boolean weakReference, @NonNull final MessageCallback callback) {
        if (useMainLoop) {
            return new WeakReferenceHandler(Looper.getMainLooper(), weakReference, callback);
        } else {
            // The thread is named from the callback's hash code and is started before its looper
            // is read.
            HandlerThread thread = new HandlerThread("VWeakReferenceHandler" + callback.hashCode());
            thread.start();
            WeakReferenceHandler handler = new WeakReferenceHandler(thread.getLooper(), weakReference, callback);
            handler.thread = thread;
            return handler;
        }
    }

    /** Drops what is pending and, for a background handler, quits its thread. */
    public void release() {
        removeCallbacksAndMessages(null);
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }

    public void postEmptyDelayed(int what, long delay, boolean removePre) {
        sendDelayed(obtainMessage(what, null), removePre, delay);
    }

    public void sendDelayed(Message message, boolean removePre, long delay) {
        if (message == null) {
            return;
        }
        if (removePre) {
            // removeMessages removes every queued message with this what, whatever its object.
            removeMessages(message.what);
        }
        sendMessageDelayed(message, delay);
    }

    public void sendObjectDelayed(int what, Object object, boolean removePre, long delay) {
        sendDelayed(obtainMessage(what, object), removePre, delay);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        MessageCallback callback;
        if (weakMode) {
            // A collected callback yields null, and the message is then dropped with a warning.
            callback = weakCallback.get();
        } else {
            callback = this.callback;
        }
        if (callback == null) {
            LogUtils.w("VWeakReferenceHandler", "handleMessage: process is null");
            return;
        }
        callback.processMessage(msg);
    }

    public interface MessageCallback {
        void processMessage(@NonNull Message message);
    }
}
