// Stand-in for the vendor spring-scroll SDK (no registry serves it): the container that gives its
// scrolling child a springy overscroll. Here it is a plain FrameLayout around that child.
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.callback.ScrollCallback;

public class NestedScrollLayout extends FrameLayout {
    public NestedScrollLayout(Context context) {
        super(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private androidx.recyclerview.widget.PagerSnapHelper pagerSnapHelper;

    /** The snap helper of the pager inside, so an overscroll ends on a page. */
    public void setVivoPagerSnapHelper(androidx.recyclerview.widget.PagerSnapHelper helper) {
        this.pagerSnapHelper = helper;
    }

    private final List<ScrollCallback> scrollCallbacks = new ArrayList<>();

    /** Tells {@code callback} when a nested scroll inside starts and stops. */
    public void addScrollCallback(ScrollCallback callback) {
        if (callback != null && !scrollCallbacks.contains(callback)) {
            scrollCallbacks.add(callback);
        }
    }

    /** Stops telling {@code callback}. */
    public void removeScrollCallback(ScrollCallback callback) {
        scrollCallbacks.remove(callback);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        for (ScrollCallback callback : new ArrayList<>(scrollCallbacks)) {
            callback.onScrollStart();
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        for (ScrollCallback callback : new ArrayList<>(scrollCallbacks)) {
            callback.onScrollStop();
        }
    }

    private nestedscroll.NestedScrollListener nestedListener;

    /**
     * The listener for the spring overscroll's offset. This stand-in has no spring (its child never
     * moves past an end), so it holds the listener and has no offset to report.
     */
    public void setNestedListener(nestedscroll.NestedScrollListener listener) {
        this.nestedListener = listener;
    }
}
