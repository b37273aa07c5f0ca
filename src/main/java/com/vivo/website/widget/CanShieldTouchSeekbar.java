/*
 * A seek bar whose touch handling can be switched off at runtime with setTouch.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 自定义seekbar，可禁止点击事件
 */
public class CanShieldTouchSeekbar extends AppCompatSeekBar {

    private boolean touchEnabled = true;

    public CanShieldTouchSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the thumb does not move and the touch
        // passes on to the parent.
        if (!touchEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setTouch(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
