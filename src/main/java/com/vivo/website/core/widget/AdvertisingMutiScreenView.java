/*
 * Lays its children side by side, each the carousel's full size, and shows one by setting the
 * horizontal scroll offset to index × width. Every move goes through scrollToScreen, which wraps
 * the index, records the old and new screen, fires the start callbacks and starts the Scroller.
 * computeScroll then steps the offset each frame and fires the end callbacks once the Scroller
 * stops. Children keep taps until a horizontal move passes the touch slop. After that a drag
 * shifts the offset between the first and last screen, and the release hands the nearest or
 * flung-to screen to scrollToScreen.
 */
package com.vivo.website.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal carousel of full-width screens (banners, the consent screen's cards): a drag or a
 * fling moves one screen, and a call can move to any screen; past the last screen it wraps to the
 * first and before the first to the last. It tells its listener about the scroll and each change
 * of screen, and its touch listener about the finger going down and up.
 */
public class AdvertisingMutiScreenView extends ViewGroup {
    /**
     * Move lengths in milliseconds for scrollToScreen; the short one applies after
     * setDurationShort(true).
     */
    private static final int DURATION = 500;
    private static final int SHORT_DURATION = 300;
    /**
     * Fling threshold in dp per second, turned into pixels per second in the constructor, e.g.
     * 1200 px/s at density 3.
     */
    private static final int MIN_FLING_VELOCITY_DP = 400;

    /** Scroll and screen changes; a listener overrides the hooks it uses. */
    public interface ScreenChangeListener {
        /**
         * Called on every change of the scroll offset, during drags and animated moves alike;
         * offsets are in pixels, and offsetY stays 0 for this class's own scrolls.
         */
        default void onScrolling(AdvertisingMutiScreenView view, int offsetX, int offsetY) {
        }

        /** A move from {@code from} to {@code to} starts. */
        default void onScreenChanging(AdvertisingMutiScreenView view, int from, int to) {
        }

        /**
         * Fires just after onScreenChanging with the same pair; onChangeScreenEnd likewise follows
         * onScreenChanged.
         */
        default void onChangeScreenStart(AdvertisingMutiScreenView view, int from, int to) {
        }

        /** The screen shown changed from {@code from} to {@code to}. */
        default void onScreenChanged(AdvertisingMutiScreenView view, int from, int to) {
        }

        default void onChangeScreenEnd(AdvertisingMutiScreenView view, int from, int to) {
        }
    }

    public interface OnScreenChangeListener extends ScreenChangeListener {
    }

    /** The finger on the carousel (auto-rotation pauses meanwhile). */
    public interface TouchListener {
        default void onTouchDown() {
        }

        /**
         * Called from onInterceptTouchEvent on up or cancel, and again from endTouch when an up
         * reaches onTouchEvent.
         */
        default void onTouchUp() {
        }

        default void onTouchCancel() {
        }

        default void onDragStart() {
        }

        default void onDragEnd() {
        }

        default void onDragCancel() {
        }
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private ScreenChangeListener screenChangeListener;
    private TouchListener touchListener;
    /**
     * Obtained on the first touch event and recycled in endTouch, so it lives for one gesture.
     */
    private VelocityTracker velocityTracker;
    private boolean durationShort;
    /**
     * Set to the target as soon as a move starts, so during the animation it already names the
     * screen being moved to.
     */
    private int currentScreen;
    private int fromScreen;
    /**
     * True from scrollToScreen until computeScroll fires the end callbacks, so those callbacks
     * come once per move.
     */
    private boolean settling;
    private float downX;
    private float lastX;
    private boolean dragging;

    public AdvertisingMutiScreenView(Context context) {
        this(context, null);
    }

    public AdvertisingMutiScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * getResources().getDisplayMetrics().density);
    }

    public void setScreenChangeListener(ScreenChangeListener listener) {
        screenChangeListener = listener;
    }

    /**
     * Both setters write the same field, so only one listener is held and the last one set wins.
     */
    public void setOnScreenChangeListener(ScreenChangeListener listener) {
        screenChangeListener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    /** Shorter moves between screens. */
    public void setDurationShort(boolean durationShort) {
        this.durationShort = durationShort;
    }

    public int getCurrentSreen() {
        return currentScreen;
    }

    public int getTotalScreen() {
        return getChildCount();
    }

    /** The screen at {@code index}, or null when there is none. */
    public View getChildScreen(int index) {
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    public View getScreenView(int index) {
        return getChildScreen(index);
    }

    public View getScreenAt(int index) {
        return getChildScreen(index);
    }

    public void addScreen(View screen) {
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addScreenView(View screen) {
        addScreen(screen);
    }

    /** Moves to {@code screen}, wrapping past either end. */
    public void scrollToScreen(int screen) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Wraps any int into 0..count-1: with 3 screens, -1 gives (-1 + 3) % 3 = 2, and 3 gives 0.
        int target = ((screen % count) + count) % count;
        // Stops a running move where it is, so the new one starts from the current offset; the
        // stopped move gets no end callbacks of its own.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        fromScreen = currentScreen;
        currentScreen = target;
        settling = true;
        if (screenChangeListener != null) {
            screenChangeListener.onScreenChanging(this, fromScreen, target);
            screenChangeListener.onChangeScreenStart(this, fromScreen, target);
        }
        // Distance from the current offset to the target's, e.g. target 2 at width 1080 from
        // offset 1300 gives 2160 - 1300 = 860 px.
        int dx = target * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, durationShort ? SHORT_DURATION : DURATION);
        invalidate();
        // At zero width, as before the first layout, it steps the scroll once here instead of
        // waiting for a draw to call computeScroll.
        if (getWidth() == 0) {
            computeScroll();
        }
    }

    public void snapToScreen(int screen) {
        scrollToScreen(screen);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
            return;
        }
        // settling is cleared before the callbacks, so they fire once; a listener that calls
        // scrollToScreen from them sets it again for its own move.
        if (settling) {
            settling = false;
            scrollTo(currentScreen * getWidth(), 0);
            if (screenChangeListener != null) {
                screenChangeListener.onScreenChanged(this, fromScreen, currentScreen);
                screenChangeListener.onChangeScreenEnd(this, fromScreen, currentScreen);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (screenChangeListener != null) {
            screenChangeListener.onScrolling(this, l, t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Screen i sits at x = i × width: at width 1080, screen 2 spans 2160 to 3240.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // When no move is running, it re-aligns to the current screen so that a size change keeps
        // the same screen in view.
        if (scroller.isFinished()) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal move past the slop with at least two screens starts a drag;
                // taps and vertical moves are left alone.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && getChildCount() > 1) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
            default:
                break;
        }
        // Returning true once dragging sends the rest of the gesture to onTouchEvent and a cancel
        // to the child that had it.
        return dragging;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        // Keeps a scrolling parent from taking the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (touchListener != null) {
            touchListener.onDragStart();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && getChildCount() > 1) {
                    startDrag(ev);
                }
                if (dragging) {
                    // A finger moving left gives a positive dx and scrolls toward later screens.
                    // The offset is clamped to 0..(count-1)×width, so a drag never wraps; 3
                    // screens at width 1080 cap it at 2160.
                    int dx = (int) (lastX - ev.getX());
                    int max = (getChildCount() - 1) * getWidth();
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Nearest screen to the offset: 1700 / 1080 rounds to 2; max(1, …) avoids
                    // dividing by a zero width.
                    int target = Math.round((float) getScrollX() / Math.max(1, getWidth()));
                    // A fling fast enough overrides that: rightward goes one screen back from the
                    // current one, leftward one forward.
                    if (velocity > minFlingVelocity) {
                        target = currentScreen - 1;
                    } else if (velocity < -minFlingVelocity) {
                        target = currentScreen + 1;
                    }
                    // Clamped, so a fling past either end stays on the first or last screen
                    // instead of wrapping.
                    scrollToScreen(Math.max(0, Math.min(getChildCount() - 1, target)));
                    if (touchListener != null) {
                        touchListener.onDragEnd();
                    }
                }
                endTouch(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // currentScreen did not change during the drag, so this snaps back with from
                    // equal to to in the callbacks.
                    scrollToScreen(currentScreen);
                    if (touchListener != null) {
                        touchListener.onDragCancel();
                    }
                }
                endTouch(true);
                return true;
            default:
                return true;
        }
    }

    private void endTouch(boolean cancel) {
        dragging = false;
        if (touchListener != null) {
            if (cancel) {
                touchListener.onTouchCancel();
            } else {
                touchListener.onTouchUp();
            }
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
