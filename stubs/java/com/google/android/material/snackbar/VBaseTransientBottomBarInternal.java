// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.vivo.website.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar shown at the bottom of a parent for a while: the base of VSnackbarInternal. It adds its layout to the
 * parent on show(), takes it away after the duration (or on dismiss, or when the action runs) and tells its
 * callbacks.
 */
public abstract class VBaseTransientBottomBarInternal<B extends VBaseTransientBottomBarInternal<B>> {
    public static final int LENGTH_INDEFINITE = -2, LENGTH_SHORT = -1, LENGTH_LONG = 0;
    public static final int ANIMATION_MODE_SLIDE = 0, ANIMATION_MODE_FADE = 1;
    static final int SHORT_MILLIS = 1500, LONG_MILLIS = 2750;
    protected static final int VISIBLE = View.VISIBLE, GONE = View.GONE;
    public static final int DISMISS_EVENT_SWIPE = 0, DISMISS_EVENT_ACTION = 1, DISMISS_EVENT_TIMEOUT = 2, DISMISS_EVENT_MANUAL = 3;

    /** The bar's own layout; the content is its first child. */
    public static class SnackbarBaseLayout extends FrameLayout {
        public SnackbarBaseLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
        public SnackbarBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    }

    /** Told when a bar shows and when it goes, with the dismiss event. */
    public abstract static class BaseCallback<B> {
        public void onShown(B bar) {
        }
        public void onDismissed(B bar, int event) {
        }
    }

    /** The swipe behaviour the bar takes in a CoordinatorLayout. */
    public static class Behavior extends SwipeDismissBehavior<View> {
    }

    protected final Context context;
    protected final ViewGroup targetParent;
    protected final SnackbarBaseLayout view;
    protected final SnackbarContentCallback contentCallback;
    protected View.OnClickListener actionClickListener;
    private final List<BaseCallback<B>> callbacks = new ArrayList<>();
    private int duration = LENGTH_SHORT;
    private int animationMode = ANIMATION_MODE_SLIDE;
    private float cornerRadius;
    private final Runnable timeout = () -> dispatchDismiss(DISMISS_EVENT_TIMEOUT);

    protected VBaseTransientBottomBarInternal(@NonNull Context context, @NonNull ViewGroup parent, @NonNull View content,
                                              @NonNull SnackbarContentCallback contentCallback) {
        this.context = context;
        this.targetParent = parent;
        this.contentCallback = contentCallback;
        this.view = (SnackbarBaseLayout) LayoutInflater.from(context).inflate(R.layout.torviria_snackbar_mtrl_layout_snackbar_rom_13_5, parent, false);
        this.view.addView(content);
    }

    @SuppressWarnings("unchecked")
    private B self() { return (B) this; }

    public Context getContext() { return context; }
    public View getView() { return view; }
    public int getDuration() { return duration; }
    public B setDuration(int duration) { this.duration = duration; return self(); }
    public int getAnimationMode() { return animationMode; }
    public B setAnimationMode(int mode) { this.animationMode = mode; return self(); }
    public float getCornerRadius() { return cornerRadius; }
    public B setCornerRadius(float radius) { this.cornerRadius = radius; return self(); }
    public B addCallback(BaseCallback<B> callback) { if (callback != null) callbacks.add(callback); return self(); }
    public B removeCallback(BaseCallback<B> callback) { callbacks.remove(callback); return self(); }
    public boolean isShown() { return view.getParent() != null && view.getVisibility() == View.VISIBLE; }

    /**
     * There is no SnackbarManager queue here, so each bar shows at once. Material's
     * BaseTransientBottomBar instead goes through a queue, where a new bar dismisses the one on
     * screen.
     */
    public void show() {
        if (view.getParent() == null) targetParent.addView(view);
        view.setVisibility(View.VISIBLE);
        // In slide mode the bar itself is not animated, unlike Material's bar, which slides up
        // from the bottom edge.
        if (animationMode == ANIMATION_MODE_FADE) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(150).start();
        }
        contentCallback.animateContentIn(70, 180);
        onShown();
        view.removeCallbacks(timeout);
        int millis = getDuration();
        if (millis != LENGTH_INDEFINITE) {
            view.postDelayed(timeout, millis == LENGTH_SHORT ? SHORT_MILLIS : millis == LENGTH_LONG ? LONG_MILLIS : millis);
        }
    }

    public void onShown() {
        for (BaseCallback<B> c : new ArrayList<>(callbacks)) c.onShown(self());
    }

    public void dismiss() { dispatchDismiss(DISMISS_EVENT_MANUAL); }

    protected void dispatchDismiss(int event) {
        view.removeCallbacks(timeout);
        if (view.getParent() == null) return;
        contentCallback.animateContentOut(0, 180);
        // The bar is taken away at once, with no slide or fade out, unlike Material's bar, which
        // removes its view only after the exit animation ends.
        targetParent.removeView(view);
        for (BaseCallback<B> c : new ArrayList<>(callbacks)) c.onDismissed(self(), event);
    }
}
