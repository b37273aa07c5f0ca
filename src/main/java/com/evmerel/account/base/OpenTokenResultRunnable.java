/*
 * Delivers one open-token result string to the presenter's listener when run, after being posted
 * to the main-thread handler.
 */
package com.evmerel.account.base;

public final class OpenTokenResultRunnable implements Runnable {

    public final OverseaSysAppOpenTokenPresenter presenter;
    public final String message;

    public OpenTokenResultRunnable(OverseaSysAppOpenTokenPresenter sysAppOpenTokenPresenter, String result) {
        this.presenter = sysAppOpenTokenPresenter;
        this.message = result;
    }

    @Override
    public final void run() {
        // The listener is read at run time, so calling unregisterListener between posting and
        // running drops the result.
        if (presenter.listener == null) {
            return;
        }

        AccountLogger.debug("OverseaSysAppOpenTokenPresenter", "callBackResult callback");
        presenter.listener.onOpentokenResult(message);
    }
}
