/*
 * Draws a round colour swatch: a solid circle in the shadow colour, covered by a radial gradient
 * from the inner colour out to the shadow colour, centred below the view's middle. onSizeChanged
 * sets the radius and builds the gradient, and onDraw only paints it. So both setters rebuild the
 * gradient through onSizeChanged once the view has a size.
 */
package com.vivo.website.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.vivo.website.module.main.R

class ClassifySelectableColorView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    innerCircleColor: String? = null
) : View(context, attrs, defStyleAttr) {

    // 内部填充颜色
    private var innerCircleColor: Int = 0
    // 外部阴影色
    private var shadowColor: Int = ContextCompat.getColor(context, R.color.common_color_a8a8a8)

    private var radius: Float = 0f
    private var fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = shadowColor
        style = Paint.Style.FILL
    }
    private var gradientPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shadowGradient: RadialGradient? = null

    /**
     * The string is parsed only when one is given; otherwise the inner colour stays 0, which is
     * fully transparent. Color.parseColor throws IllegalArgumentException for an unparseable
     * string.
     */
    init {
        innerCircleColor?.let {
            this.innerCircleColor = Color.parseColor(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算圆心位置
        val centerX = width / 2f
        val centerY = height / 2f

        // 绘制内部填充
        canvas.drawCircle(centerX, centerY, radius, fillPaint)

        // 绘制渐变阴影效果
        gradientPaint.shader = shadowGradient
        canvas.drawCircle(centerX, centerY, radius, gradientPaint)
    }

    /**
     * Example for a 100 by 100 view: the radius is 50, the gradient centre is (50, 65) and the
     * gradient radius is 100. The inner colour is solid within 40px of that centre and blends into
     * the shadow colour by 70px. So the circle's bottom edge is inner colour and its top edge
     * falls in the blend.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        radius = (Math.min(w, h) / 2f)

        // 创建向下偏移的渐变效果
        shadowGradient = RadialGradient(
            w / 2f,                  // 圆心x坐标（保持中心）
            h / 2f + radius * 0.3f,  // 圆心y坐标（向下偏移30%半径）
            radius * 2f,             // 渐变半径（增大到2倍半径）
            intArrayOf(innerCircleColor, innerCircleColor, shadowColor, shadowColor),
            floatArrayOf(0f, 0.4f, 0.7f, 1f),  // 调整渐变停止点
            Shader.TileMode.CLAMP
        )
    }

    // 设置内圈颜色
    fun setInnerCircleColor(color: Int) {
        innerCircleColor = color
        // With no size before the first layout, the later onSizeChanged builds the gradient with
        // this colour.
        if (width > 0 && height > 0) onSizeChanged(width, height, width, height)
        invalidate()
    }

    // 设置阴影颜色
    fun setShadowColor(color: Int) {
        shadowColor = color
        gradientPaint.color = color
        fillPaint.color = color
        if (width > 0 && height > 0) onSizeChanged(width, height, width, height)
        invalidate()
    }
}
