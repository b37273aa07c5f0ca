package com.vivo.website.general.ui.widget

import android.content.Context
import androidx.core.content.ContextCompat
import com.torviria.core.utils.y_2

/**
 * Rounded card backgrounds: a solid colour with corners of a dimension's radius.
 */
object RoundedBackgroundHelper {

    /** A new background of the colour [colorRes] with corners of the radius [radiusRes]. */
    fun createBackground(context: Context, radiusRes: Int, colorRes: Int): y_2 {
        val background = y_2()
        background.setColor(ContextCompat.getColor(context, colorRes))
        background.cornerRadius = context.resources.getDimension(radiusRes)
        return background
    }

    fun createRoundedBackground(context: Context, radiusRes: Int, colorRes: Int): y_2 =
        createBackground(context, radiusRes, colorRes)
}
