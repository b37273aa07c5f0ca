// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.analytics.internal.log.Logger;

/** A handler whose messages carry a typed object; a failure in one message is logged, not thrown. */
public abstract class BaseHandler<M> extends Handler {
    protected BaseHandler(Looper looper) {
        super(looper);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg) {
        try {
            handleMessage(msg.what, (M) msg.obj);
        } catch (RuntimeException e) {
            Logger.e(getHandlerName(), "message " + msg.what + " failed", e);
        }
    }

    protected abstract boolean handleMessage(int what, M msg);

    protected abstract String getHandlerName();
}
