/*
 * Runnable that delivers one JSON result to a presenter's listener. It reads the listener when it
 * runs, not when it is built, so a listener cleared before then makes the result drop.
 */
package com.evmerel.account.base;

public final class RetrievedInfoCallback implements Runnable {
    public final RetrievedInfoPresenter presenter;
    public final String resultJson;

    public RetrievedInfoCallback(RetrievedInfoPresenter presenter, String resultJson) {
        this.presenter = presenter;
        this.resultJson = resultJson;
    }

    @Override
    public final void run() {
        final OnRetrievedInfoListener listener = presenter.listener;
        if (listener != null) {
            listener.onRetrievedInfoResult(resultJson);
        }
    }
}
