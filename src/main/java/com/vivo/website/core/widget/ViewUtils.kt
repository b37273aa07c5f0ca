package com.vivo.website.core.widget

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

/**
 * Touch feedback and accessibility helpers for the app's clickable views. The pages name the same
 * press feedback under several names; each of them dims the view while a finger is on it.
 */
object ViewUtils {
    private const val PRESSED_ALPHA = 0.6f
    private const val FEEDBACK_MS = 150L
    private const val DOUBLE_CLICK_MS = 500L
    private const val TOUCH_EXPAND_DP = 8

    /** Dims the view while it is pressed and restores it on release or cancel; clicks go through. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setTouchFeedback(view: View?) {
        view ?: return
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().alpha(PRESSED_ALPHA).setDuration(FEEDBACK_MS).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().alpha(1f).setDuration(FEEDBACK_MS).start()
            }
            false
        }
    }

    @JvmStatic fun applyTouchFeedback(view: View?) = setTouchFeedback(view)
    @JvmStatic fun applyFeedback(view: View?) = setTouchFeedback(view)
    @JvmStatic fun setup(view: View?) = setTouchFeedback(view)
    @JvmStatic fun addPressEffect(view: View?) = setTouchFeedback(view)
    @JvmStatic fun setPressFeedback(view: View?) = setTouchFeedback(view)
    @JvmStatic fun setClickFeedback(view: View?) = setTouchFeedback(view)
    @JvmStatic fun applyClickFeedback(view: View?) = setTouchFeedback(view)
    @JvmStatic fun setClickEffect(view: View?) = setTouchFeedback(view)
    @JvmStatic fun applyClickEffect(view: View?) = setTouchFeedback(view)
    @JvmStatic fun applyPressEffect(view: View?) = setTouchFeedback(view)
    @JvmStatic fun setPressEffect(view: View?) = setTouchFeedback(view)
    @JvmStatic fun addPressFeedback(view: View?) = setTouchFeedback(view)
    @JvmStatic fun addClickEffect(view: View?) = setTouchFeedback(view)
    @JvmStatic fun initView(view: View?) = setTouchFeedback(view)
    @JvmStatic fun setupView(view: View?) = setTouchFeedback(view)
    @JvmStatic fun setupClickable(view: View?) = setTouchFeedback(view)
    @JvmStatic fun prepareForClick(view: View?) = setTouchFeedback(view)
    @JvmStatic fun applyStyle(view: View?) = setTouchFeedback(view)
    @JvmStatic fun applyTextStyle(view: View?) = setTouchFeedback(view)
    @JvmStatic fun applyImageStyle(view: View?) = setTouchFeedback(view)
    @JvmStatic fun applyCornerStyle(view: View?) = setTouchFeedback(view)

    /** Grows the view's touch area by a few dp on each side, through its parent's TouchDelegate. */
    @JvmStatic
    fun expandTouchArea(view: View?) {
        val parent = view?.parent as? View ?: return
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            val extra = (TOUCH_EXPAND_DP * view.resources.displayMetrics.density).toInt()
            rect.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }

    @JvmStatic fun enlargeTouchArea(view: View?) = expandTouchArea(view)

    /** Drops a second tap that comes within half a second of the last one. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun disableDoubleClick(view: View?) {
        view ?: return
        var lastUp = 0L
        view.setOnTouchListener { _, event ->
            if (event.actionMasked != MotionEvent.ACTION_UP) return@setOnTouchListener false
            val now = SystemClock.uptimeMillis()
            val tooSoon = now - lastUp < DOUBLE_CLICK_MS
            if (tooSoon) event.action = MotionEvent.ACTION_CANCEL else lastUp = now
            false
        }
    }

    /** Keeps the system's forced dark mode off this view (its art is drawn for both themes). */
    @JvmStatic
    fun disableForceDark(view: View?) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.isForceDarkAllowed = false
        }
    }

    /** Makes the view a single clickable stop for TalkBack. */
    @JvmStatic
    fun setAccessibilityClickable(view: View?) {
        view ?: return
        view.isFocusable = true
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    @JvmStatic fun markAccessible(view: View?) = setAccessibilityClickable(view)
    @JvmStatic fun setAccessibleFocus(view: View?) = setAccessibilityClickable(view)

    /** Announces the view to TalkBack as a button. */
    @JvmStatic
    fun setButtonAccessibility(view: View?) {
        view ?: return
        setAccessibilityClickable(view)
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
            }
        }
    }

    /** Tells TalkBack that the view's content changed, so it reads the new text. */
    @JvmStatic
    fun refreshAccessibility(view: View?) {
        view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }
}
