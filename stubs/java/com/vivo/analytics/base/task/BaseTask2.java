// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.base.task;

import com.vivo.analytics.internal.log.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Computes its value on a thread of its own and waits for it at most the timeout; a failure or a
 * timeout yields null. Subclasses override compute() or fetchVersion(), and timeoutMillis() or
 * getTimeoutMillis().
 */
public abstract class BaseTask2<T> extends BaseTask<T> {
    protected BaseTask2(String name) {
        super(name);
    }

    protected T compute() {
        return fetchVersion();
    }

    protected T fetchVersion() {
        return null;
    }

    protected long timeoutMillis() {
        return getTimeoutMillis();
    }

    protected long getTimeoutMillis() {
        return 5000;
    }

    @Override
    public T call() {
        FutureTask<T> task = new FutureTask<>(this::compute);
        Thread thread = new Thread(task, getName());
        thread.setDaemon(true);
        thread.start();
        try {
            return task.get(timeoutMillis(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            task.cancel(true);
            Logger.w("Task", getName() + " gave no result", e);
            return null;
        }
    }
}
