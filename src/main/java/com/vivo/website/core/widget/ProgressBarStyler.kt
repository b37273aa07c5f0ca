/*
 * Tints a progress bar's indeterminate drawable with the colour resolved from the theme's
 * colorPrimary; null or non-ProgressBar views are ignored, and a theme without it leaves the tint
 * unchanged. applyStyle and apply only forward to style.
 */
package com.vivo.website.core.widget

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar

/**
 * Gives the app's loading spinners the theme's primary colour.
 */
object ProgressBarStyler {
    @JvmStatic
    fun style(view: View?) {
        val bar = view as? ProgressBar ?: return
        val value = TypedValue()
        if (bar.context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            bar.indeterminateTintList = ColorStateList.valueOf(value.data)
        }
    }

    @JvmStatic fun applyStyle(view: View?) = style(view)
    @JvmStatic fun apply(view: View?) = style(view)
}
