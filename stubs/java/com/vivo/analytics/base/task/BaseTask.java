// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.base.task;

/** A piece of work that yields a value. */
public abstract class BaseTask<T> {
    private final String name;

    protected BaseTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract T call();
}
