// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal.dispatch.result;

import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.internal.result.message.EventMessage;

/** Logs each result message, when verbose logging is on. */
public final class Dispatcher {
    public void dispatch(EventMessage message) {
        if (message != null && Logger.verbose) {
            Logger.v("Result", message.toString());
        }
    }
}
