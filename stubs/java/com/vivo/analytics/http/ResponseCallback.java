// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.http;

/** A call ready to run; execute() reports failures in its result rather than throwing. */
public interface ResponseCallback<T> {
    T execute();
}
