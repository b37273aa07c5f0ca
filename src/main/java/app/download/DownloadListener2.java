/*
 * Callback contract for a download's lifecycle, each call receiving the DownloadRequest it
 * concerns; DownloadManager.enqueue accepts one and hands it to a DownloadEventSender.
 */
package app.download;

import com.vivo.simpledownloader.DownloadException;

public interface DownloadListener2 {

    void onComplete(DownloadRequest request);

    void onError(DownloadRequest request, DownloadException exception);

    void onFinish(DownloadRequest request,boolean cancelled);

    void onProgress(DownloadRequest request, long currentBytes, long totalBytes, int progress);

    void onStart(DownloadRequest request);

    void onPause(DownloadRequest request, long currentBytes);
}
