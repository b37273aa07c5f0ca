/*
 * Draws a loading placeholder: a column of filled, rounded rectangles stacked top to bottom inside
 * a uniform inner padding, each spanning the view's width minus that padding. Sizes start from the
 * dp defaults in the companion object and are converted to pixels once, at construction.
 * updateItemMetrics turns the current view size and those sizes into cached bounds and an item
 * count, and onDraw only reads that cache. updateItemMetrics runs from onSizeChanged and from each
 * setter that changes height, spacing or padding, while radius and color changes only redraw.
 */
package com.vivo.website.unit.shop.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.vivo.website.module.main.R
import kotlin.math.ceil
import kotlin.math.max

class ClassifyLoadingImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val itemPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context,R.color.EDEDED_1FFFFFFF)
    }

    private val itemRect = RectF()

    /**
     * 单个矩形的高度，单位 px。
     */
    private var itemHeightPx = defaultItemHeightDp.dp2px()
    /**
     * 矩形之间的纵向间距，单位 px。
     */
    private var itemSpacingPx = defaultVerticalSpacingDp.dp2px()
    /**
     * 单个矩形的圆角半径，单位 px。
     */
    private var itemCornerRadius = defaultCornerRadiusDp.dp2px().toFloat()

    /**
     * 矩形区域的内边距（左右和上下），单位 px。
     */
    private var paddingPx = defaultPaddingDp.dp2px()

    private var itemLeftPx = 0f
    private var itemRightPx = 0f
    private var availableHeightPx = 0f
    private var itemStepPx = 0f
    private var itemCount = 0

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 8 dp becomes
     * 22.5 and so 22 px.
     */
    private fun Int.dp2px(): Int {
        return (this.toFloat() * resources.displayMetrics.density + 0.5f).toInt()
    }

    fun setItemHeightPx(heightPx: Int) {
        if (heightPx > 0 && itemHeightPx != heightPx) {
            itemHeightPx = heightPx
            // Recomputes with the current size so the new item count is ready before the next
            // draw, even if the size itself does not change.
            updateItemMetrics(width, height)
            requestLayout()
            invalidate()
        }
    }

    fun setItemVerticalSpacingPx(spacingPx: Int) {
        if (spacingPx >= 0 && itemSpacingPx != spacingPx) {
            itemSpacingPx = spacingPx
            updateItemMetrics(width, height)
            requestLayout()
            invalidate()
        }
    }

    fun setItemCornerRadiusPx(radiusPx: Float) {
        if (radiusPx >= 0f && itemCornerRadius != radiusPx) {
            itemCornerRadius = radiusPx
            invalidate()
        }
    }

    /**
     * 设置矩形统一的内边距，单位 px，会同时作用于左右和上下边距。
     */
    fun setInternalPaddingPx(value: Int) {
        val safeValue = max(0, value)
        if (paddingPx == safeValue) {
            return
        }
        paddingPx = safeValue
        updateItemMetrics(width, height)
        requestLayout()
        invalidate()
    }

    fun setItemColor(@ColorInt color: Int) {
        if (itemPaint.color != color) {
            itemPaint.color = color
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemCount <= 0) {
            return
        }

        // Starts at the top padding and advances by one item height plus the spacing, with no
        // spacing added after the last item.
        var offsetY = paddingPx.toFloat()
        for (index in 0 until itemCount) {
            itemRect.set(itemLeftPx,offsetY,itemRightPx,offsetY + itemHeightPx)
            canvas.drawRoundRect(itemRect, itemCornerRadius, itemCornerRadius, itemPaint)
            offsetY += itemHeightPx
            if (index!=itemCount-1){
                offsetY += itemSpacingPx
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        // resolveSize is given the spec's own size, so the view takes all the space offered; under
        // UNSPECIFIED that size can be 0.
        setMeasuredDimension(
            resolveSize(parentWidth, widthMeasureSpec),
            resolveSize(parentHeight, heightMeasureSpec)
        )
    }

    /**
     * Item count and horizontal bounds are recomputed when the view size or item layout changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateItemMetrics(w, h)
    }

    private fun updateItemMetrics(w: Int, h: Int) {
        itemLeftPx = paddingPx.toFloat()
        itemRightPx = (w - paddingPx).toFloat()
        availableHeightPx =
            (h - paddingPx * 2).toFloat().coerceAtLeast(0f)

        itemStepPx = (itemHeightPx + itemSpacingPx).toFloat()
        // A non-positive height or step, or no room left after padding, gives zero items, and
        // onDraw then draws nothing.
        itemCount = if (availableHeightPx <= 0f || itemHeightPx <= 0 || itemStepPx <= 0f) {
            0
        } else {
            // n 个矩形高度 + (n - 1) 个间距总长度要铺满 availableHeight。
            ceil((availableHeightPx + itemSpacingPx) / itemStepPx).toInt()
        }
    }

    companion object {
        const val defaultItemHeightDp = 95
        const val defaultVerticalSpacingDp = 8
        const val defaultCornerRadiusDp = 8
        const val defaultPaddingDp = 12
    }
}
