/*
 * Delivers one result string to the presenter's listener on whichever thread runs it, normally the
 * main thread. The listener is read at run time, so if unregisterListener runs before this task,
 * the result is dropped silently.
 */
package com.evmerel.account.base;

public final class OpenTokenCallbackTask implements Runnable {
    public final OpenTokenPresenter presenter;
    public final String result;

    public OpenTokenCallbackTask(OpenTokenPresenter presenter, String result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public final void run() {
        if (presenter.listener != null) {
            AccountLogger.info("OpenTokenPresenter", "callBackResult callback");
            presenter.listener.onOpentokenResult(result);
        }
    }
}
