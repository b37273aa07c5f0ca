/*
 * Lets a presenter get its view's Context and ask whether the view is active.
 */
package com.vivo.website.core.mvp.base;

import android.content.Context;

public interface MvpView<T extends BasePresenter> {

    Context getContext();

    boolean isActive();
}
