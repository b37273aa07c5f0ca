package com.vivo.website.general.ui.widget

import android.content.Context
import androidx.core.content.ContextCompat
import com.torviria.core.utils.RoundRectDrawable

/**
 * Rounded card backgrounds: a solid colour with corners of a dimension's radius.
 */
object RoundedBackgroundHelper {

    /** A new background of the colour [colorRes] with corners of the radius [radiusRes]. */
    fun createBackground(context: Context, radiusRes: Int, colorRes: Int): RoundRectDrawable {
        val background = RoundRectDrawable()
        background.setColor(ContextCompat.getColor(context, colorRes))
        background.cornerRadius = context.resources.getDimension(radiusRes)
        return background
    }

    fun createRoundedBackground(context: Context, radiusRes: Int, colorRes: Int): RoundRectDrawable =
        createBackground(context, radiusRes, colorRes)
}
