package com.vivo.website.core.mvp.base;

import android.content.Context;

/**
 * View side of a presenter that is not typed by it: the presenter reaches the screen through its
 * context.
 */
public interface BaseView {

    Context getContext();
}
