package com.vivo.website.core.widget

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * Keeps a pair of side-by-side buttons alike once their widths are set: each text is shrunk until
 * it fits its button on one line, and both then use the smaller size.
 */
object VButtonHelper {
    private const val MIN_TEXT_SP = 10f

    @JvmStatic
    fun adjustButtons(context: Context, vararg buttons: View?) {
        val minSize = context.resources.displayMetrics.scaledDensity * MIN_TEXT_SP
        val pairs = buttons.mapNotNull { button -> findText(button)?.let { button!! to it } }
        if (pairs.isEmpty()) return
        val texts = pairs.map { it.second }
        var size = texts.minOf { it.textSize }
        for ((button, text) in pairs) {
            val width = (button.layoutParams?.width ?: 0).takeIf { it > 0 } ?: continue
            val room = width - (if (button === text) 0 else button.paddingLeft + button.paddingRight) - text.totalPaddingLeft - text.totalPaddingRight
            while (size > minSize && text.paint.apply { textSize = size }.measureText(text.text.toString()) > room) {
                size -= 1f
            }
        }
        texts.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
    }

    private fun findText(view: View?): TextView? = when (view) {
        is TextView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it)) }
        else -> null
    }
}
