/*
 * RetrievedInfoPresenter whose retrieval and unregistration do nothing, so the listener passed in
 * is never called.
 */
package com.evmerel.account.base;

public final class EmptyInfoRetriever extends RetrievedInfoPresenter {

    @Override
    public final void retrieveAccountInfo(OnRetrievedInfoListener listener) {
    }

    @Override
    public final void unregisterListener() {
    }
}
