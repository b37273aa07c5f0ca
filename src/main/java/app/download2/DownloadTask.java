/*
 * Holds one download request's state and runs it on an executor. Each lifecycle event goes to a
 * DownloadEvents sink. Complete, error and finished also go to a TaskListener keyed by the url.
 * start() may report prepared first, then gives the executor a DownloadWorker built from the
 * progress helper and this task. Every event method records a numeric state before forwarding, and
 * getState and isRunning read that state.
 */
package app.download2;

import com.vivo.simpledownloader.DownloadException;

import app.download.DownloadConfig;
import app.download.DownloadProgress;
import app.download.DownloadRequest;
import app.download.api.DownloadControl;
import app.download.api.DownloadEvents;
import app.download.api.DownloadJob;
import app.download.api.DownloadRunner;

import java.io.File;
import java.util.concurrent.Executor;

public class DownloadTask implements DownloadJob, DownloadControl {

    private final DownloadRequest task;
    /**
     * Volatile so that getState and isRunning see the latest value written by any thread. The
     * values are the same codes that DownloadEventSender puts on its messages.
     */
    private volatile int state;
    private final DownloadEvents listener;
    private DownloadProgress fileHelper;
    private final Executor executor;
    private DownloadRunner runningTask;
    private DownloadConfig options;
    private int lastPercent;
    private final String url;
    private final TaskListener stateListener;

    public DownloadTask(DownloadRequest task, DownloadEvents listener, Executor executor,
                        String url, DownloadConfig options, TaskListener stateListener) {
        this.task = task;
        this.listener = listener;
        this.executor = executor;
        this.url = url;
        this.options =  options;
        this.stateListener = stateListener;
        initFileHelper();
    }

    private void deleteTempFile() {
        File file = fileHelper.getRequest().getFile();
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    private void initFileHelper() {
        fileHelper = new DownloadProgress(task);
    }

    @Override
    public void complete() {
        // Removes the file named by fileHelper's request before the state changes. Paths that are
        // missing or are not regular files are left alone.
        deleteTempFile();
        state = 107;
        listener.complete();
        stateListener.onStateChanged(url, this);
    }

    @Override
    public void error(DownloadException e) {
        state = 108;
        listener.error(e);
        stateListener.onStateChanged(url, this);
    }

    @Override
    public void started() {
        state = 102;
        listener.started();
    }

    @Override
    public void finished(boolean ok) {
        state = 105;
        listener.finished(ok);
        stateListener.onStateChanged(url, this);
    }

    @Override
    public void paused() {
        state = 103;
        listener.paused();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void prepared() {
        state = 101;
        listener.prepared();
    }

    @Override
    public void updateProgress(long currentBytes, long totalBytes) {
        state = 104;
        // Computed in long so that 100 times the byte count does not overflow int. For example,
        // 512 of 2048 bytes gives 25. A totalBytes of zero throws ArithmeticException.
        int percent = (int) (100L * currentBytes / totalBytes);
        // report only when the whole percentage changes
        if (lastPercent != percent) {
            // lastPercent starts at 0, so a first call that computes 0 is never reported.
            lastPercent = percent;
            listener.progress(currentBytes, totalBytes, percent);
        }
    }

    @Override
    public boolean isRunning() {
        return state == 101
                || state == 102
                || state == 103
                || state == 104;
    }

    @Override
    public void start() {
        // With sync callbacks this method never raises the prepared event.
        if (!task.isSyncCallback()) {
            prepared();
        }
        runningTask = new DownloadWorker(fileHelper, this);
        // The cast compiles because executor.execute needs a Runnable, so DownloadWorker must be
        // one.
        executor.execute((DownloadWorker) runningTask);
    }
}
