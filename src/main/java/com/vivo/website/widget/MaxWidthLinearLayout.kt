/*
 * Caps the measured width of a LinearLayout at maxWidth, where 0 or Int.MAX_VALUE means no cap.
 */
package com.vivo.website.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.math.min

class MaxWidthLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,)
    : LinearLayout(context, attrs, defStyleAttr) {

    var maxWidth = Int.MAX_VALUE
        set(value) {
            // The new cap takes effect on the next measure pass, which requestLayout schedules.
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val layoutMaxWidth = if (maxWidth == 0 || maxWidth == Int.MAX_VALUE) {
            widthMeasureSpec
        } else {
            val specMode = MeasureSpec.getMode(widthMeasureSpec)
            val specSize = MeasureSpec.getSize(widthMeasureSpec)
            // With an EXACTLY 1080 spec and maxWidth 720 the children get AT_MOST 720; an
            // UNSPECIFIED spec becomes AT_MOST maxWidth.
            val finalSize = if (specMode == MeasureSpec.UNSPECIFIED) {
                maxWidth
            } else {
                min(specSize, maxWidth)
            }

            MeasureSpec.makeMeasureSpec(finalSize, MeasureSpec.AT_MOST)
            }

        super.onMeasure(layoutMaxWidth, heightMeasureSpec)
    }
}
