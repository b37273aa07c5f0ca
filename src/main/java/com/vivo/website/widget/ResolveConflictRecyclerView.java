/*
 * A RecyclerView that takes over a touch stream only once a gesture clearly moves along an axis
 * its layout manager can scroll. It tracks one pointer from its down event and compares each later
 * move with that starting point against the touch slop. While the list is not already dragging, it
 * hands a move to RecyclerView's own intercept logic only when that test passes. touchSlop follows
 * setScrollingTouchSlop so this test uses the same threshold as RecyclerView.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;

public class ResolveConflictRecyclerView extends BaseRecyclerView {
    /**
     * -1 until the first down event sets the pointer being tracked.
     */
    private int activePointerId = -1;
    private int lastX;
    private int lastY;
    /**
     * Starts as the default scaled touch slop; setScrollingTouchSlop can change it to the paging
     * slop.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public ResolveConflictRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResolveConflictRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        boolean canScrollHorizontally = layoutManager.canScrollHorizontally();
        boolean canScrollVertically = layoutManager.canScrollVertically();
        int action = ev.getActionMasked();
        int actionIndex = ev.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // Adding 0.5 before the int cast rounds coordinates to the nearest pixel.
                lastX = (int) (ev.getX() + 0.5f);
                lastY = (int) (ev.getY() + 0.5f);
                break;
            // A new finger becomes the tracked pointer, and its position becomes the new reference
            // point.
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = ev.getPointerId(actionIndex);
                lastX = (int) (ev.getX(actionIndex) + 0.5f);
                lastY = (int) (ev.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                // If the tracked pointer is no longer in the event, the gesture is not
                // intercepted.
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                int x = (int) (ev.getX(index) + 0.5f);
                int y = (int) (ev.getY(index) + 0.5f);
                // Once the list is dragging, moves go straight to super, so a scroll that has
                // started continues.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    // The distances are measured from the last down position, not from the
                    // previous move, because lastX and lastY are not updated on moves.
                    final int dx = x - lastX;
                    final int dy = y - lastY;
                    boolean startScroll = false;
                    // Example with a horizontal list and slop 8: dx 12 and dy 5 start a scroll,
                    // while dx 6 does not, however small dy is.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        startScroll = true;
                    }
                    // super runs only when startScroll is true, so moves below the slop never
                    // reach RecyclerView's intercept logic.
                    return startScroll && super.onInterceptTouchEvent(ev);
                }
                break;
            default:
                return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Uses the same slop constant as RecyclerView; any constant other than the two known ones
        // leaves touchSlop unchanged.
        super.setScrollingTouchSlop(slopConstant);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_PAGING:
                touchSlop = configuration.getScaledPagingTouchSlop();
                break;

            case TOUCH_SLOP_DEFAULT:
                touchSlop = configuration.getScaledTouchSlop();
                break;

            default:
                break;
        }
    }
}
