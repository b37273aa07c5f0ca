/*
 * Runs one file download for a URL, file name and expected SHA-256 through a DownloadTask built on
 * first use, and reports progress and outcome through DownloadListener2. startDownload first
 * deletes a cached file that fails the hash check; continueDownload skips that check, so the
 * task's Range request can resume a partial file. Both go through downloadWithRetry, which calls
 * doDownload up to maxRetries times. pause and isRunning act on the same task, so they have an
 * effect only after a download has begun.
 */
package download;

import androidx.annotation.WorkerThread;

import com.vivo.website.core.utils.FileUtil;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.utils.download.DownloadException;

import java.io.File;

/**
 * 用于单独管理下载的数据，同时对于下载文件的校验。
 */
public class DownloadManager {

    /**
     * Progress arrives as a fraction from 0 to 1; each start or continue call ends with at most
     * one onFinished, whose message is the file path on code 100 and an error text otherwise.
     */
    public interface DownloadListener2 {
        void onProgress(float progress);

        void onFinished(int errorCode, String msg);
    }

    private String url;
    private String fileName;
    private String sha256;
    private DownloadListener2 listener;
    /**
     * Reused by every retry and later call, so its file and pause flag carry over between
     * attempts.
     */
    private DownloadTask task;
    /**
     * Counts total attempts: with 3, doDownload runs at most three times before the last
     * DownloadException reaches the caller.
     */
    private int maxRetries = 3;
    public boolean force = false;

    public static class Builder {

        private String url;
        private String fileName;
        private DownloadListener2 listener;
        private String sha256;
        public boolean force;

        public Builder(String url) {
            this.url = url;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setListener(DownloadListener2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSha256(String sha256) {
            this.sha256 = sha256;
            return this;
        }

        public Builder setForce(boolean currentForceDownload) {
            force = currentForceDownload;
            return this;
        }
    }

    private DownloadManager(Builder builder) {
        this.url = builder.url;
        this.fileName = builder.fileName;
        this.listener = builder.listener;
        this.sha256 = builder.sha256;
        this.force = builder.force;
    }

    /**
     * A true task result gives onFinished(100, path), false gives onFinished(200) without
     * throwing, and a pause (code 300) gives onFinished(300) without throwing; all three end the
     * retry loop. Other DownloadExceptions are rethrown, and any other exception becomes
     * DownloadException code 200, so both are retried.
     */
    private void doDownload() throws DownloadException {
        WebSiteLog.info("DownloadManager", "doDownload start");
        if (task == null) {
            WebSiteLog.info("DownloadManager", "doDownload mDownloadTask is null");
            task = new DownloadTask.Builder()
                    .setUrl(url)
                    .setSha256(sha256)
                    .setFileName(fileName).setForce(force)
                    .setListener(new DownloadTask.ProgressListener() {
                        @Override
                        public void onProgress(long loadedLength, long totalLength) {
                            // Skips reporting when the total is not positive, which also avoids
                            // dividing by zero; e.g. 512 of 2048 bytes reports 0.25.
                            if (totalLength > 0) {
                                float showProgress = loadedLength * 1.0f / totalLength;

                                WebSiteLog.info("DownloadManager", "doDownload onDownload " + "showProgress=" + showProgress);

                                if (listener != null) {
                                    listener.onProgress(showProgress);
                                }
                            }
                        }
                    }).build();
        }

        try {
            boolean isDownLoadResult = task.download();
            if (listener != null) {
                if (isDownLoadResult) {
                    WebSiteLog.info("DownloadManager", "doDownload onDownloadFinished CODE_SUCCESS");
                    listener.onFinished(100, task.getFilePath());
                } else {
                    WebSiteLog.info("DownloadManager", "doDownload onDownloadFinished CODE_UNKNOWN");
                    listener.onFinished(200, "download failed.");
                }
            }

        } catch (DownloadException de) {
            WebSiteLog.info("DownloadManager", "doDownload onDownloadFinished DownloadException");
            if (de.getErrorCode() == 300) {  // 手动暂停
                WebSiteLog.info("DownloadManager", "doDownload onDownloadFinished DownloadException, CODE_PAUSE_BY_USER");
                if (listener != null) {
                    listener.onFinished(de.getErrorCode(), de.getMessage());
                }
            } else {
                throw de;
            }

        } catch (Exception e) {
            WebSiteLog.info("DownloadManager", "doDownload onDownloadFinished Exception");
            throw new DownloadException(200,
                    "unknown exception. " + e.getMessage());
        }
    }

    /**
     * Each DownloadException increments time; the failure that brings time to maxRetries is
     * rethrown, so attempts run as 0, 1 and 2.
     */
    private void downloadWithRetry() throws DownloadException {
        WebSiteLog.info("DownloadManager", "download start");
        int time = 0;
        do {
            WebSiteLog.info("DownloadManager", "download retry time: " + time);

            try {
                doDownload();
                break;
            } catch (DownloadException de) {
                WebSiteLog.error("DownloadManager", "download failed, code:" + de.getErrorCode()
                        + ", message:" + de.getMessage());
                time++;
                if (time >= maxRetries) {
                    throw de;
                }
            }
        } while (true);
    }

    /**
     * 继续下载
     * @throws DownloadException
     *          download exception
     */
    @WorkerThread
    public void continueDownload() throws DownloadException {
        WebSiteLog.info("DownloadManager", "continueDownload");
        downloadWithRetry();
    }

    /**
     * 判断当前是否正在下载
     * @return boolean
     *      * true 正在下载
     *      * false 当前未下载
     */
    public boolean isRunning() {
        // Returns false before the first attempt because the task is created only inside
        // doDownload.
        if (task != null) {
            WebSiteLog.info("DownloadManager", "是否正在下载" + task.running);
            return task.running;
        } else {
            WebSiteLog.info("DownloadManager", "isRunning mDownloadTask is null");
            return false;
        }

    }

    /**
     * Only sets the task's flag, which the running transfer checks after its next read.
     */
    public void pause() {
        if (task != null) {
            task.pause();
        }
    }


    @WorkerThread
    public void startDownload() throws DownloadException {
        WebSiteLog.info("DownloadManager", "startDownload");
        // A missing file also fails verify, and a partial file does not match the full hash, so
        // startDownload restarts from byte 0 unless a matching file is already cached.
        File existingFile = FileUtil.getCacheFile(this.fileName);
        if (!Sha256Utils.verify(existingFile, sha256)) {
            // 验证不通过，需要删除已存在文件
            WebSiteLog.info("DownloadManager", "startDownload deleteFile");
            FileUtil.deleteFile(existingFile);
        }
        WebSiteLog.info("DownloadManager", "startDownload start");
        downloadWithRetry();
    }

}
