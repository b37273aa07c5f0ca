/*
 * Widens the touch target of an EditText: a gesture whose ACTION_DOWN lands in bounds is replayed
 * on the delegate, with coordinates clamped into the delegate's own frame. touchInside carries the
 * ACTION_DOWN decision through the rest of the gesture and is recomputed on each new ACTION_DOWN.
 * Non-EditText delegates, and gestures starting outside bounds, fall through to the standard
 * TouchDelegate handling.
 */
package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;

// 通过 TouchDelegate 扩展触摸区域，并把事件转发给 EditText 类型的委托控件
public class ChildTouchDelegate extends TouchDelegate {

    // 委托控件
    private final View delegateView;

    // 触摸区域
    private final Rect bounds;

    // 委托控件原始区域，用于坐标映射
    private final Rect childRect;

    // ACTION_DOWN 是否落在触摸区域内
    private boolean touchInside = false;

    public ChildTouchDelegate(Rect bounds, View delegateView, Rect childRect) {
        super(bounds, delegateView);
        this.delegateView = delegateView;
        this.bounds = bounds;
        this.childRect = childRect;
    }

    /**
     * 将坐标映射到委托控件内
     */
    private float[] mapPoint(float x, float y) {
        // Example: with childRect (100,20)-(300,80), a touch at (50,90) clamps to (100,80), shifts
        // to (0,60), then is kept within the delegate's width and height.
        float[] eventCoordinates = new float[2];
        // 将坐标限制在委托控件原始区域内
        x = (x < childRect.left ? childRect.left : (x > childRect.right ? childRect.right : x));
        y = (y < childRect.top ? childRect.top : (y > childRect.bottom ? childRect.bottom : y));
        // 坐标偏移
        eventCoordinates[0] = x - childRect.left;
        eventCoordinates[1] = y - childRect.top;
        // 调整坐标在控件界限内
        eventCoordinates[0] = Math.max(0, Math.min(eventCoordinates[0], delegateView.getWidth()));
        eventCoordinates[1] = Math.max(0, Math.min(eventCoordinates[1], delegateView.getHeight()));
        return eventCoordinates;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean consumed = false;

        if (delegateView instanceof EditText) {
            // 记录一下 ACTION_DOWN 是否在触摸区域
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The int cast truncates, so an x of 99.7 is tested as 99.
                touchInside = bounds.contains((int) x, (int) y);
            }
            // 当 ACTION_DOWN 在触摸区域，则后续事件也传递给委托控件
            if (touchInside) {
                float[] eventCoordinates = mapPoint(x, y);
                // A copy is moved and dispatched so the original event keeps its coordinates; the
                // copy is recycled right after dispatch.
                MotionEvent newEvent = MotionEvent.obtain(event);
                newEvent.setLocation(eventCoordinates[0], eventCoordinates[1]);
                consumed = delegateView.dispatchTouchEvent(newEvent);
                newEvent.recycle();
                // Returning here keeps super from also handling an event that was already
                // forwarded.
                return consumed;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchInside = false;
            }
        }
        return super.onTouchEvent(event);
    }
}
