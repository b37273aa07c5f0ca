package com.vivo.website.utils.download;

/**
 * A download that failed or was stopped: errorCode says why (200 failed, 300 paused by the user).
 */
public class DownloadException extends Exception {

    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
