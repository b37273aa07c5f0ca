/*
 * Runnable that hands one result string to the presenter's listener. The listener is read when the
 * Runnable runs rather than when it is created, so a listener cleared in between receives nothing.
 */
package com.evmerel.account.base;

public final class AccountInfoResultRunnable implements Runnable {
    public final AccountInfoResultPresenter presenter;
    public final String result;

    public AccountInfoResultRunnable(AccountInfoResultPresenter presenter, String result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void run() {
        if(presenter.listener != null){
            AccountLogger.d("AccountInfoResultPresenter", "callBackResult callback");
            presenter.listener.onAccountInfoResult(result);
        }
    }
}
