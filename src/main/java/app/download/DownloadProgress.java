/*
 * Holds a download request together with its current and total byte counts; both counts start at
 * zero and change only through their setters.
 */
package app.download;

/**
 * desc : 下载进度信息类
 */
public class DownloadProgress {

    private long totalBytes;
    private long currentBytes;
    private DownloadRequest request;

    public DownloadProgress(DownloadRequest request){
        this.request = request;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public long getCurrentBytes() {
        return this.currentBytes;
    }

    public DownloadRequest getRequest() {
        return this.request;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }
}
