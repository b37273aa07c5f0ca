/*
 * Finishes the not-logged-in window's slide-in: it shows the window at the start, and on end or
 * cancel resets it to zero offset and full opacity. Only a completed run calls onWindowHide with
 * UN_LOGIN_WINDOW.
 */
package com.vivo.website.widget

import android.animation.Animator

class HomeUnLoginShowListener(
    private val window: HomeUnLoginWindow
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        window.visibility = android.view.View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        window.mCallback?.onWindowHide(HomeWindowController.WindowType.UN_LOGIN_WINDOW)
        window.translationY = 0f
        window.alpha = 1f
    }

    override fun onAnimationCancel(animation: Animator) {
        window.translationY = 0f
        window.alpha = 1f
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
