package com.vivo.website.core.mvp.base;

/**
 * Presenter side of an MVP pair: started when its view is ready, detached when the view goes.
 * Presenters name the detach step detachView or detach; either call reaches the one a presenter
 * has.
 */
public interface BasePresenter {
    void start();

    default void detachView() {
    }

    default void detach() {
        detachView();
    }
}
