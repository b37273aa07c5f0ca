/*
 * Downloads one URL into a file in the cache directory, resuming from the file's current length
 * with a Range request and checking the result against an expected SHA-256. download is the entry
 * point: it returns true at once if the file already matches, otherwise runs executeDownload,
 * which sends the request and passes the response to transferData, then verifies the file again
 * and deletes it on mismatch. The volatile pausedByUser flag, set by pause from another thread, is
 * checked in transferData's copy loop and ends the transfer with DownloadException code 300.
 */
package download;

import com.vivo.network.okhttp3.Request;
import com.vivo.network.okhttp3.Response;
import com.vivo.network.okhttp3.ResponseBody;
import com.vivo.website.core.net.okwapper.HttpClientHolder;
import com.vivo.website.core.utils.FileUtil;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.utils.download.DownloadException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownloadTask {

    private final String url;
    private String sha256;
    private final File file;
    private final ProgressListener progressListener;
    private volatile boolean pausedByUser = false;
    private boolean force;
    /**
     * Set at the start of download and cleared in its finally block, also when download throws.
     */
    public boolean running = false;

    public interface ProgressListener {
        void onProgress(long loadedLength, long totalLength);
    }

    public static class Builder {

        private String url;
        private String fileName;
        private ProgressListener listener;
        private String sha256;

        public boolean force = false;

        public DownloadTask build() {
            return new DownloadTask(this);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setListener(ProgressListener listener) {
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

    private DownloadTask(Builder builder) {
        this.url = builder.url;
        this.sha256 = builder.sha256;
        // Initializes the cache directory first if it has not been set, so the file below gets a
        // real parent directory.
        if (StringUtils.isEmpty(FileUtil.cacheDir)) {
            FileUtil.initExternalCacheDir();
        }
        file = new File(FileUtil.cacheDir, builder.fileName);
        this.progressListener = builder.listener;
        this.force = builder.force;

    }

    /**
     * Swallows IOException from close so cleanup in finally blocks cannot replace an exception
     * already being thrown.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * 执行文件下载
     */
    private boolean executeDownload() throws DownloadException, IOException {
        WebSiteLog.info("DownloadTask", "executeDownload start");
        long currentDownLoadLength = 0;
        long allDownLoadLength = 0;
        try {

            // The Range start is the bytes already on disk; e.g. a 1000-byte partial file sends
            // bytes=1000-, and a missing file sends bytes=0-.
            if (file.exists()) {
                currentDownLoadLength = file.length();
            }

            // 从已写入的长度继续请求
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + currentDownLoadLength + "-")
                    .url(url)
                    .build();

            Response resp = HttpClientHolder.getInstance().getClient().newCall(request).execute();
            int code = resp.code();
            // A non-2xx status fails with IOException, which DownloadManager turns into a retried
            // DownloadException with code 200.
            if (code < 200 || code >= 300) {
                closeQuietly(resp);
                throw new IOException("unexpected response code " + code);
            }
            if (code != 206 && currentDownLoadLength > 0) {
                // The whole file was sent instead of the requested range, so start again from byte 0.
                FileUtil.deleteFile(file);
                currentDownLoadLength = 0;
            }
            // Expected final size is the bytes kept plus this response's length; e.g. 1000 kept
            // and a 3000-byte body gives 4000.
            allDownLoadLength = currentDownLoadLength + resp.body().contentLength();

            // download file content
            transferData(resp);
            currentDownLoadLength = file.length();
        } catch (Exception e) {
            WebSiteLog.error("DownloadTask", "executeDownload failed of " + e, e);
            throw e;
        }

        // True only when the file on disk ends exactly at the expected total.
        boolean result = (allDownLoadLength == currentDownLoadLength);
        WebSiteLog.info("DownloadTask", "executeDownload start, result=" + result);
        return result;
    }


    protected String getFilePath() {
        return file.getAbsolutePath();
    }

    public void pause() {
        WebSiteLog.info("DownloadTask", "pauseDownload pausedByUser");
        pausedByUser = true;
    }

    /**
     * Exceptions are logged and rethrown unchanged, including the code-300 pause, so
     * DownloadManager can tell a pause from a failure.
     */
    public boolean download() throws DownloadException, IOException {
        running = true;
        WebSiteLog.info("DownloadTask", "start download " + file
                + " in thread " + android.os.Process.myTid());

        try {

            // A file that already matches the hash needs no network request.
            if (Sha256Utils.verify(file, sha256)) {
                WebSiteLog.info("DownloadTask", "sha256 verify pass.");
                return true;
            }

            executeDownload();

            if (Sha256Utils.verify(file, sha256)) {
                WebSiteLog.info("DownloadTask", "sha256 verify pass.");
                WebSiteLog.info("DownloadTask", "download success");
                return true;
            } else {
                WebSiteLog.error("DownloadTask", "download failed.");
                WebSiteLog.error("DownloadTask", "sha256 verify failed, delete download apk.");
                // Deleting the mismatched file makes the next attempt request from byte 0 instead
                // of resuming bad data.
                FileUtil.deleteFile(file);
                return false;
            }
        } catch (Exception e) {
            WebSiteLog.error("DownloadTask", "download failed of " + e, e);
            throw e;
        } finally {
            running = false;
        }
    }

    /**
     * 下载文件并写入文件
     */
    public void transferData(Response resp) throws DownloadException, IOException {
        WebSiteLog.info("DownloadTask", "start transferData ");

        ResponseBody responseBody = null;
        RandomAccessFile fileWriter = null;
        InputStream responseSource = null;
        boolean fileExist;

        try {
            responseBody = resp.body();

            if (responseBody == null) {
                WebSiteLog.info("DownloadTask", "start transferData, responseBody is null");
                return;
            }

            responseSource = responseBody.byteStream();
            // Opening in rw mode creates the file if it was deleted above, so a fresh file simply
            // has length 0.
            fileWriter = new RandomAccessFile(file, "rw");
            fileExist = file.exists();

            // 文件长度
            long fileWrittenLength = fileExist ? file.length() : 0;

            WebSiteLog.info("DownloadTask", "start transferData, fileWrittenLength=" + fileWrittenLength);
            // Writing continues at the end of the existing data, which matches the Range start of
            // the request.
            fileWriter.seek(fileWrittenLength);

            // 单次下载的buffer
            byte[] buffer = new byte[8 * 1024];
            int len = -1;
            // E.g. 1000 bytes on disk plus a 3000-byte body gives 4000; after reading 1000 more
            // bytes the listener gets 2000 of 4000.
            long total = responseBody.contentLength() + fileWrittenLength;

            WebSiteLog.info("DownloadTask", "start transferData, total=" + total);
            while ((len = responseSource.read(buffer)) != -1) {
                // The check runs after a read but before the write, so that chunk is dropped;
                // clearing the flag lets the next download call proceed.
                if (pausedByUser) {
                    pausedByUser = false;
                    throw new DownloadException(300, "paused by user.");
                }
                fileWriter.write(buffer, 0, len);
                fileWrittenLength = fileWrittenLength + len;
                if (progressListener != null) {
                    progressListener.onProgress(fileWrittenLength, total);
                }
            }
        } finally {
            // Runs whether the loop ends, pauses or fails, so each stream and the file are closed
            // on every path.
            closeQuietly(resp);
            closeQuietly(responseBody);
            closeQuietly(responseSource);
            closeQuietly(fileWriter);
        }
    }
}
