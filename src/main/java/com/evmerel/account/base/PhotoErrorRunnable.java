/*
 * Delivers a photo error code and message from GetAccountPhotoPresenter on the main thread. The
 * presenter's listener is read when run executes, so clearing it with unregisterListener after
 * posting drops the callback.
 */
package com.evmerel.account.base;

public final class PhotoErrorRunnable implements Runnable {
    public final GetAccountPhotoPresenter presenter;
    public final int code;
    public final String message;

    public PhotoErrorRunnable(GetAccountPhotoPresenter presenter, int code, String message) {
        this.presenter = presenter;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (presenter.listener != null) {
            AccountLogger.debug("GetAccountPhotoPresenter", "callBackResult callback");
            presenter.listener.onPhotoError(code, message);
        }
    }
}
