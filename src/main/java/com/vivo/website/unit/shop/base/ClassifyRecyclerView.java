/*
 * Decides on each touch whether a scrolling parent may take over the gesture. On down the parent
 * is blocked. On move it stays blocked only while this list can still scroll in the drag
 * direction. On up or cancel it is released. The event always goes on to the normal RecyclerView
 * dispatch afterwards.
 */
package com.vivo.website.unit.shop.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;

public class ClassifyRecyclerView extends BaseRecyclerView {
    /**
     * Set only on down, so deltaY during a move is measured from the point where the finger first
     * pressed.
     */
    private int lastTouchY = 0;
    public ClassifyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassifyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) e.getY();
                /**
                 * 按下时请求父布局不要拦截触摸事件
                 */
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int nowY = (int) e.getY();
                // A positive deltaY means the finger moved up. For example, down at 300 and a move
                // at 250 give 50, which asks whether the content can still scroll down.
                int deltaY = lastTouchY - nowY;
                /**
                 * canScrollVertically(deltaY) 判断当前滑动距离是否可以滑动
                 */
                if (canScrollVertically(deltaY)) {
                    /**
                     * 自身可以滑动时，请求父布局不要拦截触摸事件
                     */
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    /**
                     * 自身不能滑动时，允许父布局拦截触摸事件
                     */
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                /**
                 * 事件取消时，允许父布局拦截触摸事件
                 */
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                /**
                 * 抬起时，允许父布局拦截触摸事件
                 */
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
