/*
 * Turns download lifecycle calls into DownloadMessage updates and passes each one, with the
 * request, to a ProgressDispatcher. One message object is built in the constructor and changed in
 * place for every event. Each method sets its payload fields and then the event code before
 * dispatching. HandlerEventDispatcher passes message.copy() on, not this instance.
 */
package app.download2;

import com.vivo.simpledownloader.DownloadException;

import app.download.DownloadListener2;
import app.download.DownloadRequest;
import app.download.api.DownloadEvents;
import app.download.api.DownloadMessage;
import app.download.api.ProgressDispatcher;

public class DownloadEventSender implements DownloadEvents {

    private final DownloadRequest task;
    /**
     * Fields set by one event stay on the message for later events. A paused event therefore
     * carries the totalBytes from the last progress call, or the message's initial value if there
     * was none.
     */
    private final DownloadMessage message;
    private final ProgressDispatcher dispatcher;

    public DownloadEventSender(DownloadRequest task, ProgressDispatcher dispatcher, DownloadListener2 listener) {
        this.task = task;
        this.dispatcher = dispatcher;
        message = new DownloadMessage();
        message.setListener(listener);
    }

    @Override
    public void complete() {
        message.setWhat(107);
        dispatcher.dispatch(task, message);
    }

    @Override
    public void error(DownloadException e) {
        message.setException(e);
        message.setWhat(108);
        dispatcher.dispatch(task, message);
    }

    @Override
    public void started() {
        message.setWhat(102);
        dispatcher.dispatch(task, message);
    }

    @Override
    public void finished(boolean ok) {
        message.setWhat(105);
        message.setFinished(ok);
        dispatcher.dispatch(task, message);
    }

    @Override
    public void paused() {
        message.setWhat(103);
        dispatcher.dispatch(task, message);
    }

    @Override
    public void progress(long currentBytes, long totalBytes, int percent) {
        message.setCurrentBytes(currentBytes);
        message.setTotalBytes(totalBytes);
        message.setPercent(percent);
        message.setWhat(104);
        dispatcher.dispatch(task, message);
    }

    @Override
    public void prepared() {
        // HandlerEventDispatcher's switch has no case for 101, so there this event reaches no
        // listener method.
        message.setWhat(101);
        dispatcher.dispatch(task, message);
    }
}
