// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.task;

import com.vivo.analytics.internal.log.Logger;

/** A named piece of SDK work run on the caller's thread; a failure is logged, not thrown. */
public abstract class BaseTask implements Runnable {
    private final String name;

    protected BaseTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected abstract void execute();

    @Override
    public void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            Logger.e("Task", name + " failed", e);
        }
    }
}
