/*
 * Draws a barcode-scanner overlay on the journeyapps ViewfinderView: a mask around a fixed-size
 * framing rectangle, four L-shaped corner marks, and either the result bitmap or a moving
 * scan-line bitmap. Colors, frame size and the scan-line drawable come from styled attributes read
 * once in init. Each onDraw first calls refreshSizes to push the configured size to the camera
 * preview and copy back its framing rect and preview size; nothing is drawn until both exist.
 * scanLineOffset advances on every draw, and redraws of the frame area are requested every 30 ms.
 */
package com.vivo.website.unit.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.journeyapps.barcodescanner.Size
import com.journeyapps.barcodescanner.ViewfinderView
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.module.main.R

class CustomViewfinderView(context: Context, attrs: AttributeSet?) : ViewfinderView(context, attrs) {
    // 扫描框角部线条所占比例
    private val cornerLengthRatio: Float = 0.06f
    // 扫描框角部线条宽度 (像素)
    private val cornerThickness: Float = ScreenUtil.dpToPx(2f).toFloat()

    // 扫描动画每帧移动的像素数（dpToPx）
    private val scanLineSpeed: Float = ScreenUtil.dpToPx(5f).toFloat()

    /**
     * White unless main_scan_corner_color is set.
     */
    private val cornerColor: Int

    /**
     * Requested frame width in pixels, 260dp by default; frameHeight has the same default, giving
     * a square frame.
     */
    private val frameWidth: Float

    private val frameHeight: Float

    // 当前扫描线相对于扫描框顶部的垂直偏移量 (像素)
    private var scanLineOffset: Int

    // 扫描线绘制画笔
    private val linePaint: Paint

    // 扫描线绘制区域矩形，复用对象避免频繁创建
    private val scanLineRect: Rect

    // 扫描线位图，通过资源 ID 解码
    private val scanLineBitmap: Bitmap

    companion object {}

    init {
        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.main_custom_viewfinder_view)
        // maskColor is the field inherited from ViewfinderView; common_color_99000000 is used when
        // the attribute is absent.
        maskColor = typeArray.getColor(
            R.styleable.main_custom_viewfinder_view_main_scan_mask_color,
            ContextCompat.getColor(
                context,
                R.color.common_color_99000000
            )
        )
        cornerColor = typeArray.getColor(
            R.styleable.main_custom_viewfinder_view_main_scan_corner_color,
            Color.WHITE
        )
        frameWidth = typeArray.getDimension(
            R.styleable.main_custom_viewfinder_view_main_scan_frame_width,
            ScreenUtil.dpToPx(260f).toFloat()
        )
        frameHeight = typeArray.getDimension(
            R.styleable.main_custom_viewfinder_view_main_scan_frame_height,
            ScreenUtil.dpToPx(260f).toFloat()
        )
        val scanLineResourceId = typeArray.getResourceId(
            R.styleable.main_custom_viewfinder_view_main_scan_line_source,
            R.drawable.main_scan_qr_line
        )
        // Recycled once every attribute is read; only the drawable id is kept for decoding below.
        typeArray.recycle()

        linePaint = Paint()
        linePaint.isAntiAlias = true
        scanLineOffset = 0

        scanLineRect = Rect()
        // Decoded once here and reused on every frame.
        scanLineBitmap = BitmapFactory.decodeResource(getResources(), scanLineResourceId)
    }

    // 重写此方法设置自定义扫描框尺寸
    override fun refreshSizes() {
        // Copied to a local so the null check covers the calls below.
        val cameraPreview = this.cameraPreview
        if (cameraPreview != null) {
            val previewSize = Size(frameWidth.toInt(), frameHeight.toInt())
            // The size is pushed on every call, since onDraw calls this each frame.
            cameraPreview.setFramingRectSize(previewSize)

            val framing = cameraPreview.framingRect
            val preview = cameraPreview.previewSize
            // The inherited framingRect and previewSize are updated only once the preview reports
            // both; until then they keep their earlier values.
            if (framing != null && preview != null) {
                this.framingRect = framing
                this.previewSize = preview
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        refreshSizes()
        val frame = this.framingRect
        if (frame != null && this.previewSize != null) {
            val width = getWidth().toFloat()
            // setColor also resets alpha, which undoes the alpha of 160 set for the result bitmap
            // on the previous frame; resultColor is used once a result bitmap exists.
            paint.color = if (this.resultBitmap != null) this.resultColor else maskColor
            // Four rectangles cover the areas above, left of, right of and below the frame,
            // leaving the frame itself clear.
            canvas.drawRect(0f, 0f, width, frame.top.toFloat(), paint)
            canvas.drawRect(
                0f, frame.top.toFloat(), frame.left
                    .toFloat(), frame.bottom.toFloat(), paint
            )
            canvas.drawRect(
                frame.right.toFloat(),
                frame.top.toFloat(),
                width,
                frame.bottom.toFloat(),
                paint
            )
            canvas.drawRect(0f, frame.bottom.toFloat(), width, getHeight().toFloat(), paint)

            paint.setColor(cornerColor)
            // Each corner is two bars: a horizontal arm of 6% of the frame width and a vertical
            // arm of 6% of its height, cornerThickness thick. For a 780px frame at density 3, each
            // arm is 46.8px long and 6px thick.
            canvas.drawRect(
                frame.left.toFloat(), frame.top.toFloat(), frame.left + frame.width() * cornerLengthRatio,
                frame.top + cornerThickness, paint
            )
            canvas.drawRect(
                frame.left.toFloat(), frame.top.toFloat(), frame.left + cornerThickness,
                frame.top + frame.height() * cornerLengthRatio, paint
            )

            canvas.drawRect(
                frame.right - frame.width() * cornerLengthRatio, frame.top
                    .toFloat(), frame.right.toFloat(), frame.top + cornerThickness, paint
            )
            canvas.drawRect(
                frame.right - cornerThickness, frame.top
                    .toFloat(), frame.right.toFloat(), frame.top + frame.height() * cornerLengthRatio, paint
            )

            canvas.drawRect(
                frame.left.toFloat(), frame.bottom - cornerThickness, frame.left + frame.width() * cornerLengthRatio,
                frame.bottom.toFloat(), paint
            )
            canvas.drawRect(
                frame.left.toFloat(), frame.bottom - frame.height() * cornerLengthRatio,
                frame.left + cornerThickness, frame.bottom.toFloat(), paint
            )

            canvas.drawRect(
                frame.right - frame.width() * cornerLengthRatio, frame.bottom - cornerThickness,
                frame.right.toFloat(), frame.bottom.toFloat(), paint
            )
            canvas.drawRect(
                frame.right - cornerThickness, frame.bottom - frame.height() * cornerLengthRatio,
                frame.right.toFloat(), frame.bottom.toFloat(), paint
            )

            if (this.resultBitmap != null) {
                // The result bitmap is stretched into the frame and drawn semi-transparent.
                paint.alpha = 160
                canvas.drawBitmap(this.resultBitmap, null as Rect?, frame, paint)
            } else {
                // 扫描线高度（像素）
                val scanLineHeight: Int = ScreenUtil.dpToPx(48f)

                // 更新扫描线位置，到底部后重置
                scanLineOffset += scanLineSpeed.toInt()
                // The wrap keeps the line inside the frame. At density 3, a 780px frame with a
                // 144px line and 15px steps draws offsets 15 through 630; then 645 reaches 636,
                // and the offset resets to 0.
                if (scanLineOffset >= frame.height() - scanLineHeight) {
                    scanLineOffset = 0
                }

                // 设置扫描线绘制矩形位置和大小
                scanLineRect.left = frame.left
                scanLineRect.top = frame.top + scanLineOffset
                scanLineRect.right = frame.right
                // The line spans the full frame width and scanLineHeight in height, starting
                // scanLineOffset below the frame top.
                scanLineRect.bottom = frame.top + scanLineHeight + scanLineOffset

                // 绘制扫描线
                canvas.drawBitmap(
                    scanLineBitmap, null as Rect?,
                    scanLineRect, linePaint
                )
            }

            // Only the frame plus a 6px margin is redrawn after 30 ms, so the line moves one step
            // per redraw.
            postInvalidateDelayed(30L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6)
        }
    }
}
