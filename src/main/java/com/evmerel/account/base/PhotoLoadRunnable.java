/*
 * Delivers a photo load result code and path to the presenter's listener when run, reading the
 * listener at run time so a listener cleared before then receives nothing.
 */
package com.evmerel.account.base;

public final class PhotoLoadRunnable implements Runnable {
    public final GetAccountPhotoPresenter presenter;
    public final int resultCode;
    public final String photoPath;

    public PhotoLoadRunnable(GetAccountPhotoPresenter presenter, int resultCode, String photoPath) {
        this.presenter = presenter;
        this.resultCode = resultCode;
        this.photoPath = photoPath;
    }

    @Override
    public final void run() {
        if (presenter.listener != null) {
            AccountLogger.i("GetAccountPhotoPresenter", "callBackResult callback");
            presenter.listener.onPhotoLoad(resultCode, photoPath);
        }
    }
}
