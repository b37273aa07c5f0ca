/*
 * Draws a skeleton placeholder of the home screen as rounded blocks in one color. init converts
 * the dp constants to pixels once. onMeasure requests the fixed content stack plus top and bottom
 * padding as height. onSizeChanged caches the padded content box and how many filler blocks fit
 * below that stack. onDraw moves a y cursor down seven fixed rows through drawRow and drawBlock,
 * each returning the next row's top, then fills leftover height with extra blocks. The setters
 * change paint, corner or spacing values and request a redraw or relayout.
 */
package com.vivo.website.unit.home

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

class HomeLoadingImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {
    private val paint: Paint
    /**
     * Reused for every shape in onDraw instead of allocating a RectF per block.
     */
    private val rect = RectF()

    // 四角圆角半径：8dp（换算为px）
    private var cornerRadius = 0f

    /**
     * largeGap separates sections vertically, smallGap separates rows inside a section, and
     * horizontalSpacing separates items across a row; all are in pixels.
     */
    private var largeGap = 0
    private var smallGap = 0
    private var horizontalSpacing = 0

    private var row0Height = 0
    private var row1Height = 0
    private var row2Height = 0
    private var row3Height = 0
    private var row4Height = 0
    private var row5Height = 0
    private var row6Height = 0
    private var row0RightItemWidth = 0

    private var startPadding = 0
    private var topPadding = 0
    private var endPadding = 0
    private var bottomPadding = 0

    // 内容区缓存（有边距）
    private var contentLeft = 0f
    private var contentRight = 0f
    private var contentWidth = 0f
    private var contentBottom = 0f
    private var contentTop = 0f
    private var contentHeight = 0
    /**
     * Number of filler blocks onDraw may add below row 6, recomputed on every size change.
     */
    private var rowCount = 0

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setStyle(Paint.Style.FILL)
        // 默认颜色
        paint.setColor(ContextCompat.getColor(context, R.color.EDEDED_1FFFFFFF))
        cornerRadius = dpToPx(CORNER_RADIUS_DP).toFloat()
        largeGap = dpToPx(LARGE_GAP_DP)
        smallGap = dpToPx(SMALL_GAP_DP)
        horizontalSpacing = dpToPx(ITEM_GAP_DP)
        row0Height = dpToPx(ROW0_HEIGHT_DP)
        row1Height = dpToPx(ROW1_HEIGHT_DP)
        row2Height = dpToPx(ROW2_HEIGHT_DP)
        row3Height = dpToPx(ROW3_HEIGHT_DP)
        row4Height = dpToPx(ROW4_HEIGHT_DP)
        row5Height = dpToPx(ROW5_HEIGHT_DP)
        row6Height = dpToPx(ROW6_HEIGHT_DP)
        row0RightItemWidth = dpToPx(ROW0_RIGHT_ITEM_WIDTH_DP)

        startPadding = dpToPx(START_PADDING_DP)
        topPadding = dpToPx(TOP_PADDING_DP)
        endPadding = dpToPx(END_PADDING_DP)
        bottomPadding = dpToPx(BOTTOM_PADDING_DP)
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 45dp at density 2.75 is 123.75,
     * plus 0.5 gives 124.25, stored as 124.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.getDisplayMetrics().density
        return (dp * density + 0.5f).toInt()
    }

    private fun drawRow(
        canvas: Canvas,
        left: Float,
        right: Float,
        rowWidth: Float,
        height: Int,
        startY: Float,
        count: Int,
        addLargeGapAfter: Boolean,
    ): Float {
        val top = startY
        val bottom = top + height.toFloat()
        val spacing = horizontalSpacing.toFloat()
        // Items share the row width minus the gaps: rowWidth 300, spacing 12 and count 3 give (300
        // - 24) / 3 = 92 per item. The last item ends exactly at right, absorbing any float
        // remainder. Count 0 draws nothing.
        val itemWidth = if (count > 0) (rowWidth - spacing * (count - 1)) / count else 0f
        var x = left
        for (i in 0..<count) {
            val itemRight = if (i == count - 1) right else x + itemWidth
            rect.set(x, top, itemRight, bottom)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            x = itemRight + if (i == count - 1) 0f else spacing
        }
        // Returns the next row's top: this row's bottom plus the large or small gap.
        return top + height + if (addLargeGapAfter) largeGap.toFloat() else smallGap.toFloat()
    }

    /**
     * Draws one rounded block across the given width and, like drawRow, returns the y where the
     * next row starts.
     */
    private fun drawBlock(
        canvas: Canvas,
        left: Float,
        width: Float,
        height: Int,
        startY: Float,
        addLargeGapAfter: Boolean,
    ): Float {
        val top = startY
        val bottom = top + height
        rect.set(left, top, left + width, bottom)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        return bottom + if (addLargeGapAfter) largeGap.toFloat() else smallGap.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val left = contentLeft
        val right = contentRight
        val rowWidth = contentWidth
        val bottomBoundary = contentBottom
        var y = contentTop

        // Row 0：三片等高，右侧两片为固定宽度；最右侧元素不超过内容右边界（endPadding 生效）
        val row0H = row0Height.toFloat()
        val itemWidth = row0RightItemWidth.toFloat()

        // 第一片：占据剩余宽度
        val firstItemRight = left + (rowWidth - (row0RightItemWidth * 2 + horizontalSpacing * 2)).coerceAtLeast(0f)
        rect.set(left, y, firstItemRight, y + row0H)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // 第二片：固定宽度
        val secondLeft = firstItemRight + horizontalSpacing
        val secondRight = secondLeft + itemWidth
        rect.set(secondLeft, y, secondRight, y + row0H)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // 第三片：固定宽度，但右边界按内容区右边界收拢
        val thirdLeft = secondRight + horizontalSpacing
        val thirdRight = (itemWidth + thirdLeft).coerceAtMost(right)
        rect.set(thirdLeft, y, thirdRight, y + row0H)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        y += row0H + largeGap

        // Row 1 + Row 2
        y = drawBlock(canvas, left, rowWidth, row1Height, y, false)
        y = drawRow(canvas, left, right, rowWidth, row2Height, y, 3, true)

        // Row 3 + Row 4
        y = drawBlock(canvas, left, rowWidth, row3Height, y, true)
        y = drawBlock(canvas, left, rowWidth, row4Height, y, false)

        // Row 5（2 列）
        y = drawRow(canvas, left, right, rowWidth, row5Height, y, 2, true)

        // Row 6
        y = drawBlock(canvas, left, rowWidth, row6Height, y, true)

        // 底部填充：按视图高度铺满整个可用区域（使用缓存 rowCount）
        if (rowCount > 0 && y < bottomBoundary) {
            val h = row6Height.toFloat()
            var drawn = 0
            var yy = y
            while (drawn < rowCount && yy < bottomBoundary) {
                rect.set(left, yy, left + rowWidth, yy + h)
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
                yy += h + smallGap
                drawn++
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 提供稳定的测量：宽度填满父容器，高度按内容自适应
        // 说明：测量只与高度有关的常量和内边距有关，内容宽度在 onSizeChanged 时基于实际宽度计算缓存
        val contentH = (row0Height + row1Height + row2Height +
                row3Height + row4Height + row5Height + row6Height + largeGap * 4 + smallGap * 2)
        val desiredHeight = topPadding + bottomPadding + contentH
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val measuredWidth = resolveSize(width, widthMeasureSpec)
        val measuredHeight = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 计算并缓存有边距的内容区域
        contentLeft = startPadding.toFloat()
        contentRight = (w - endPadding).toFloat()
        contentWidth = contentRight - contentLeft
        contentBottom = (h - bottomPadding).toFloat()
        contentTop = topPadding.toFloat()

        // 预计算按当前视图高度需要补充的生均块数量，避免在 onDraw 中重复计算
        contentHeight =
            (row0Height + row1Height + row2Height + row3Height + row4Height + row5Height +
                    row6Height + largeGap * 4 + smallGap * 2)
        // Filler covers the height beyond the fixed stack, rounded up. For example, available 1200
        // px, contentHeight 1000 px and extra 168 px give ceil(200 / 168) = 2 blocks. If the view
        // is no taller than the stack, rowCount stays 0.
        val available = h - topPadding - bottomPadding
        val extra = row6Height + smallGap
        rowCount = 0
        if (extra > 0 && available > contentHeight) {
            rowCount = ceil(((available - contentHeight).toFloat() / extra).toDouble()).toInt()
        }
    }

    fun setColor(@ColorInt color: Int) {
        // An unchanged color returns early with no redraw; the starting color comes from the color
        // resource set in init.
        if (paint.getColor() == color) return
        paint.setColor(color)
        invalidate()
    }

    /** 设置四角圆角半径（px）。 */
    fun setCornerPx(radiusPx: Float) {
        // Negative radii are ignored and an equal value skips the redraw. Only invalidate is
        // called, since the radius plays no part in measuring.
        if (radiusPx < 0) return
        if (cornerRadius == radiusPx) return
        cornerRadius = radiusPx
        invalidate()
    }

    /** 设置块之间的横向间距（px）。 */
    fun setHorizontalSpacingPx(spacingPx: Int) {
        // Negative values are ignored; a change requests both a relayout and a redraw.
        if (spacingPx < 0) return
        if (horizontalSpacing == spacingPx) return
        horizontalSpacing = spacingPx
        requestLayout()
        invalidate()
    }

    /** 设置 row0 右侧两片的固定宽度（dp）。 */
    fun setRow0RightItemWidthDp(dp: Int) {
        // Negative dp is clamped to 0 before conversion. The check compares converted pixels, so a
        // dp value that rounds to the current width causes no update.
        val px = dpToPx(max(0, dp))
        if (row0RightItemWidth == px) return
        row0RightItemWidth = px
        requestLayout()
        invalidate()
    }

    companion object {
        // 尺寸（dp）
        const val CORNER_RADIUS_DP = 8

        const val LARGE_GAP_DP = 16
        const val SMALL_GAP_DP = 8
        const val ITEM_GAP_DP = 12

        const val ROW0_HEIGHT_DP = 32
        const val ROW1_HEIGHT_DP = 160
        const val ROW2_HEIGHT_DP = 24
        const val ROW3_HEIGHT_DP = 120
        const val ROW4_HEIGHT_DP = 160
        const val ROW5_HEIGHT_DP = 120
        const val ROW6_HEIGHT_DP = 160
        const val ROW0_RIGHT_ITEM_WIDTH_DP = 32

        // 侧边与上下内边距（dp）
        const val START_PADDING_DP = 16
        const val TOP_PADDING_DP = 45
        const val END_PADDING_DP = 16
        const val BOTTOM_PADDING_DP = 16
    }
}
