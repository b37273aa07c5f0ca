package com.vivo.website.core.net.okwapper;

/**
 * Upload progress: percent done, bytes per second, and whether the body is fully written.
 */
public interface ProgressListener {
    void onProgress(int progress, long speed, boolean done);
}
