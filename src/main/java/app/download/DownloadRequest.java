/*
 * Describes one download: the source uri, the target folder and file name, plus an optional
 * description, verification string, callback mode and tag. Instances come only from Builder, whose
 * build does no checking. isValid is the check, and DownloadManager.enqueue rejects requests that
 * fail it. The only state that can change after building is the attempt counter.
 */
package app.download;

import android.text.TextUtils;

import java.io.File;

/**
 * desc : 下载请求类
 */
public class DownloadRequest {
    private String uri;
    private File folder;
    private String name;
    private String description;
    private String verification;
    private boolean syncCallback;

    private Object tag;
    /**
     * Counts tries, starting at 1 for the first; incrementAttempts raises it by one, and nothing
     * here lowers it.
     */
    private int attempts = 1;

    private DownloadRequest(String uri, File folder, String name,
                            String description,
                            String verification,
                            boolean syncCallback,
                            Object tag) {
        this.uri = uri;
        this.folder = folder;
        this.name = name;
        this.description = description;
        this.verification = verification;
        this.syncCallback = syncCallback;
        this.tag = tag;
    }

    public boolean isValid() {

        // The uri and name must be non-empty and the folder non-null; description, verification
        // and tag may be absent.
        return !TextUtils.isEmpty(uri) && folder != null && !TextUtils.isEmpty(name);
    }

    public String getDescription() {
        return this.description;
    }

    public File getFolder() {
        return this.folder;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The final file is the name inside the folder, e.g. folder /data/dl with name a.apk gives
     * /data/dl/a.apk.
     */
    public File getFile() {
        return new File(folder, name);
    }

    public File getTempFile() {
        // The partial download path appends ".temp" to the name, so a.apk in /data/dl becomes
        // /data/dl/a.apk.temp, next to the final file.
        return new File(folder, name + ".temp");
    }

    public int getAttempts() {
        return this.attempts;
    }

    public String getUri() {
        return this.uri;
    }

    public String getVerification() {
        return this.verification;
    }

    public boolean isSyncCallback() {
        return this.syncCallback;
    }

    public void incrementAttempts() {
        ++this.attempts;
    }

    @Override
    public String toString() {
        // Tag and attempts are left out of the text.
        return "DownloadRequest{" +
                "mUri='" + uri + '\'' +
                ", mFolder=" + folder +
                ", mName='" + name + '\'' +
                ", mDescription='" + description + '\'' +
                ", mVerification='" + verification + '\'' +
                ", isSyncCallback=" + syncCallback +
                '}';
    }

    /**
     * Each setter returns the same builder for chaining; unset fields stay null, or false for
     * syncCallback, and a new request starts with attempts at 1.
     */
    public static class Builder {
        private String uri;
        private File folder;
        private String name;
        private String description;
        private String verification;
        private boolean syncCallback;
        private Object tag;

        public Builder() {

        }

        public DownloadRequest build() {
            return new DownloadRequest(uri, folder, name, description, verification, syncCallback, tag);
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSyncCallback(boolean syncCallback) {
            this.syncCallback = syncCallback;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setVerification(String verification) {
            this.verification = verification;
            return this;
        }
    }
}
