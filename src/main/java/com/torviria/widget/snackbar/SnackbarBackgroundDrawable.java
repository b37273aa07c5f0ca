/*
 * Paints a rounded-rectangle background with a border. The stroke paint fills the full bounds,
 * then the fill paint covers the same rectangle inset by the stroke width, which leaves a ring in
 * the stroke color. Colors, width and radius are fixed at construction, and alpha and color
 * filters are ignored. VBaseSnackbarBuilder creates it only under the blur style.
 */
package com.torviria.widget.snackbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.RoundRectUtils;

class SnackbarBackgroundDrawable extends Drawable {

    private Paint fillPaint;
    private Paint strokePaint;
    private int strokeWidth;
    private int fillColor;
    private int strokeColor;
    private float cornerRadius;

    public SnackbarBackgroundDrawable(int fillColor, int strokeColor, int strokeWidth, int radius) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;

        // 初始化填充画笔
        fillPaint = new Paint();
        fillPaint.setColor(this.fillColor);
        // 初始化描边画笔
        strokePaint = new Paint();
        strokePaint.setColor(this.strokeColor);
        // 设置抗锯齿
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        this.strokeWidth = strokeWidth;
        this.cornerRadius = radius;
    }

    /**
     * Both paints keep the default FILL style, so the border comes from drawing order, not from a
     * stroke. Example: with bounds 0,0,200,48 and strokeWidth 1, the fill covers 1,1 to 199,47.
     * Both passes use the same corner radius.
     */
    @Override
    public void draw(Canvas canvas) {
        ReflectUtils.prepareCanvas(canvas, 0);

        // 获取 Drawable 的边界
        Rect bounds = getBounds();
        // 首先绘制描边
        RoundRectUtils.drawRoundRect(canvas,
                bounds.left, bounds.top, bounds.right, bounds.bottom,
                RoundRectUtils.buildCorners(cornerRadius, true, true, true, true),
                strokePaint);

        // 然后绘制填充（稍微缩小以避免覆盖描边）
        RoundRectUtils.drawRoundRect(canvas,
                bounds.left + strokeWidth, bounds.top + strokeWidth,
                bounds.right - strokeWidth, bounds.bottom - strokeWidth,
                RoundRectUtils.buildCorners(cornerRadius, true, true, true, true),
                fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // 不支持透明度
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // 不支持颜色过滤
    }

    /**
     * Returns 0, the value of PixelFormat.UNKNOWN.
     */
    @Override
    public int getOpacity() {
        return 0;
    }
}
