package com.vivo.website.core.mvp.base;

/**
 * Presenter that holds its view between attachView and detachView.
 */
public class BasePresenter2<V extends MvpView> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * True while a view is attached and reports itself active.
     */
    public boolean isViewAttached() {
        return view != null && view.isActive();
    }
}
