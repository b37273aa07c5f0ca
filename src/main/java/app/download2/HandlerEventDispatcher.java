/*
 * Delivers DownloadMessage events to the listener stored on the message. It posts them to an
 * Android Handler, or runs them inline on the caller's thread when the request asks for sync
 * callbacks. Each dispatch gives DispatchRunnable the result of message.copy(), not the sender's
 * message itself. The runnable then picks one listener method from the message code.
 */
package app.download2;

import android.os.Handler;

import app.download.DownloadListener2;
import app.download.DownloadRequest;
import app.download.api.DownloadMessage;
import app.download.api.ProgressDispatcher;

public class HandlerEventDispatcher implements ProgressDispatcher {

    private final Handler handler;

    public HandlerEventDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatch(DownloadRequest task, DownloadMessage message) {
        if (!task.isSyncCallback()) {
            // The callback runs later, on the Handler's looper thread, not on the thread that
            // reported the event.
            handler.post(new DispatchRunnable(task, message.copy()));
        } else {
            new DispatchRunnable(task, message.copy()).run();
        }
    }

    private static class DispatchRunnable implements Runnable {

        private final DownloadRequest task;
        private final DownloadMessage message;
        private final DownloadListener2 callback;

        public DispatchRunnable(DownloadRequest task, DownloadMessage message) {
            this.task = task;
            this.message = message;
            // The listener is read once, at construction, from the message passed in.
            this.callback = message.getListener();
        }

        @Override
        public void run() {
            switch (message.getWhat()) {
                case 102:
                    callback.onStart(task);
                    break;
                case 103:
                    callback.onPause(task, message.getTotalBytes());
                    break;
                case 104:
                    callback.onProgress(task, message.getCurrentBytes(), message.getTotalBytes(), message.getPercent());
                    break;
                case 105:
                    callback.onFinish(task, message.isFinished());
                    break;
                case 107:
                    callback.onComplete(task);
                    break;
                case 108:
                    callback.onError(task, message.getException());
                    break;
                // Codes with no case, such as 101, call nothing.
                default:
                    break;
            }
        }
    }
}
