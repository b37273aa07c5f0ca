/*
 * Delivers one password-verification result string to the presenter's listener when it runs on the
 * main-thread handler.
 */
package com.evmerel.account.base;

public final class PasswordVerifyResultRunnable implements Runnable {

    public final PasswordVerifyPresenter presenter;
    public final String message;

    public PasswordVerifyResultRunnable(PasswordVerifyPresenter verifyPresenter, String result) {
        this.presenter = verifyPresenter;
        this.message = result;
    }

    @Override
    public final void run() {
        // The listener is checked at run time, so a listener unregistered after posting receives
        // nothing.
        if (presenter.listener == null) {
            return;
        }

        AccountLogger.debug("VerifyPasswordPresenter", "callback verify password input result");
        presenter.listener.onPasswordInfoVerifyResult(message);
    }
}
