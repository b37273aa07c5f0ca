package com.vivo.website.core.mvp.base;

/**
 * Presenter side of an MVP pair: started when its view is ready, detached when the view goes.
 */
public interface BasePresenter {
    void start();

    void detachView();
}
