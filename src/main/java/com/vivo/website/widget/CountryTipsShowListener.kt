/*
 * Reacts to the country tips window's slide-in: it makes the window visible at the start. At the
 * end it sets full opacity, calls the callback's onWindowHide with COUNTRY_TIPS_WINDOW and stores
 * false through PrefsHelper.setCountryTips.
 */
package com.vivo.website.widget

import android.animation.Animator
import preferences.PrefsHelper

/**
 * 显示动画监听器
 */
class CountryTipsShowListener(
    private val window: CountryTipsWindow
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        window.visibility = android.view.View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        window.alpha = 1f
        window.mCallback?.onWindowHide(HomeWindowController.WindowType.COUNTRY_TIPS_WINDOW)
        PrefsHelper.setCountryTips(false)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
