// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.internal;

/** Holds the dispatcher base type. */
public final class Dispatchers {
    private Dispatchers() {
    }

    /** The base of the SDK's dispatcher: it is the one AnalyticsCallback the parts are given. */
    public abstract static class BaseDispatcher implements AnalyticsCallback {
    }
}
