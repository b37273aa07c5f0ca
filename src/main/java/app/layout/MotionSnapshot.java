/*
 * Copies the fields of a MotionEvent into primitives, so they stay readable after the event object
 * is recycled or reused; capture must run before isScroll means anything.
 */
package app.layout;

import android.view.MotionEvent;

// 动作快照
public class MotionSnapshot {

    private int action;
    private float x;
    private float y;
    private float rawX;
    private float rawY;
    private float horizontalScroll;
    private float verticalScroll;

    public void capture(MotionEvent event) {
        action = event.getAction();

        x = event.getX();
        y = event.getY();

        rawX = event.getRawX();
        rawY = event.getRawY();

        // Scroll axes are read only for ACTION_SCROLL; other actions zero them so values from an
        // earlier capture never linger.
        if (action == MotionEvent.ACTION_SCROLL) {
            horizontalScroll = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
            verticalScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        } else {
            horizontalScroll = 0;
            verticalScroll = 0;
        }
    }

    public boolean isScroll() {
        return action == MotionEvent.ACTION_SCROLL;
    }
}
